/*
 * Runs on the main thread, posted by CommentSubmitCallback when the comment reply has a nonzero
 * code; closes the loading dialog and shows the server's message.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.Result;

final class CommentErrorTask implements Runnable {
    final CommentSubmitCallback owner;
    final Result result;

    CommentErrorTask(CommentSubmitCallback owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.owner.loadingDialog.dismiss();
        ToastUtil.show(this.result.msg);
    }
}
