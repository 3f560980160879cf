/*
 * Posted to the form's main handler when an image upload request fails. It closes the progress
 * dialog and shows the network error toast.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class DismissAndNetErrorTask implements Runnable {

    final ImageUploadCallback owner;

    DismissAndNetErrorTask(ImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.form.progressDialog.dismiss();
        ToastUtil.show(owner.owner.form.getString(R.string.error_net_fail));
    }
}
