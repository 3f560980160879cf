/*
 * Main-thread step after the head is saved. It reloads the header and the blurred background from
 * the stored user, closes the progress dialog and shows the success toast. The reload relies on
 * HeaderSaveCallback having already called AppState.saveUser.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class SaveHeaderSuccessRunnable implements Runnable {
    final HeaderSaveCallback parent;

    SaveHeaderSuccessRunnable(HeaderSaveCallback callback) {
        parent = callback;
    }

    public final void run() {
        parent.parent.task.pickCallback.fragment.loadHeaderImage();
        parent.parent.task.pickCallback.fragment.progressDialog.dismiss();
        ToastUtil.show(parent.parent.task.pickCallback.fragment.getString(R.string.header_setting_success));
    }
}
