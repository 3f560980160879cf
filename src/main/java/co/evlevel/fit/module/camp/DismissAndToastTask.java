package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

/**
 * Posted to the main thread by ImageUploadCallback.onError when an image upload fails at the
 * network level; closes the loading dialog and shows the network failure toast.
 */
final class DismissAndToastTask implements Runnable {
    final ImageUploadCallback owner;

    DismissAndToastTask(ImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.uploadTask.owner.loadingDialog.dismiss();
        ToastUtil.show(this.owner.uploadTask.owner.getString(R.string.error_net_fail));
    }
}
