/*
 * Links the top-post confirmation dialog to the upload: confirming calls
 * PunchFragment.startUpload, and cancelling does nothing, so nothing is sent.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class ConfirmDialogCallback implements
        ConfirmCallback {
    final PunchFragment fragment;

    ConfirmDialogCallback(PunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.startUpload();
    }

    @Override
    public final void onCancel() {

    }
}
