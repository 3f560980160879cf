/*
 * Main-thread task for a photo upload the server answered with a non-zero code. It closes the
 * loading dialog and shows the generic network-failure toast.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class UploadFailRunnable implements Runnable {
    final UploadResultCallback resultCallback;
    UploadFailRunnable(UploadResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public final void run() {
                resultCallback.uploadRunnable.fragment.loadingDialog.dismiss();
                ToastUtil.show(resultCallback.uploadRunnable.fragment
                        .getString(R.string.error_net_fail));
    }
}
