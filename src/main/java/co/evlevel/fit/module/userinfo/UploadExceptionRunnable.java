/*
 * Main-thread step when the image upload itself ends in an exception. It closes the progress
 * dialog and shows the network-failure toast, the same outcome UploadFailRunnable gives for a
 * rejected upload.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class UploadExceptionRunnable implements Runnable {
    final UploadResultCallback parent;

    UploadExceptionRunnable(UploadResultCallback ref) {
        parent = ref;
    }

    public final void run() {
        parent.task.pickCallback.fragment.progressDialog.dismiss();
        ToastUtil.show(parent.task.pickCallback
                .fragment.getString(R.string.error_net_fail));
    }
}
