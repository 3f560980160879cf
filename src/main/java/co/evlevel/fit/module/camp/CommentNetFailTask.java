/*
 * Runs on the main thread after the comment post fails with a network error, as posted by
 * CommentSubmitCallback.onError; shows the failure toast and closes the loading dialog.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class CommentNetFailTask implements Runnable {
    final CommentSubmitCallback owner;

    CommentNetFailTask(CommentSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtil.show(this.owner.owner.getString(R.string.error_net_fail));
        this.owner.owner.loadingDialog.dismiss();
    }
}
