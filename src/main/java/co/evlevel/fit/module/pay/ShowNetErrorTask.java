/*
 * Posted to the form's main handler when an upload reply has a non-zero code. It shows the network
 * error toast and closes the progress dialog.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class ShowNetErrorTask implements Runnable {

    final ImageUploadCallback owner;
    ShowNetErrorTask(ImageUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        ToastUtil.show(owner.owner.form.getString(R.string.error_net_fail));
        owner.owner.form.progressDialog.dismiss();
    }
}
