/*
 * Main-thread task that UploadResultCallback posts when a photo upload fails at the network level.
 * It dismisses the loading dialog and shows the generic network-failure toast.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class SubmitFailRunnable implements Runnable {
    final UploadResultCallback resultCallback;
    SubmitFailRunnable(UploadResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public final void run() {
                resultCallback.uploadRunnable.fragment.loadingDialog.dismiss();
                ToastUtil.show(resultCallback.uploadRunnable.fragment
                        .getString(R.string.error_net_fail));
    }
}
