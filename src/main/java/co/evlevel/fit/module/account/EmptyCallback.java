/*
 * A ResponseCallback for SetAccountFragment requests whose outcome is ignored: success and failure
 * both do nothing, and the owner is stored but never read.
 */
package co.evlevel.fit.module.account;

import co.evlevel.fit.core.net.ResponseCallback;

final class EmptyCallback implements ResponseCallback {
    final SetAccountFragment owner;

    EmptyCallback(SetAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object json) {

    }

    @Override
    public final void onFailure(Exception e) {

    }
}
