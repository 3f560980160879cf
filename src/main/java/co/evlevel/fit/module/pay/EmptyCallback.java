/*
 * Callback for the status report that PayFragment.showPaying sends. Both its success method and
 * its failure method do nothing with the reply.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.core.net.ResponseCallback;

final class EmptyCallback implements ResponseCallback {

    final PayFragment fragment;

    EmptyCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {

    }

    @Override
    public final void onFailure(Exception e) {

    }
}
