package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

/**
 * Shows the network failure toast and dismisses the loading dialog.
 */
final class NetFailToastTask implements Runnable {
    final ImageUploadCallback owner;

    NetFailToastTask(ImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtil.show(this.owner.uploadTask.owner.getString(R.string.error_net_fail));
        this.owner.uploadTask.owner.loadingDialog.dismiss();
    }
}
