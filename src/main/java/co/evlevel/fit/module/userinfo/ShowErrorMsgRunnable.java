/*
 * Main-thread step for a head-save answer with a nonzero code. It closes the progress dialog and
 * shows the server's own message from the decoded Result.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.Result;

final class ShowErrorMsgRunnable implements Runnable {
    final HeaderSaveCallback parent;
    final Result result;

    ShowErrorMsgRunnable(HeaderSaveCallback callback, Result ret) {
        parent = callback;
        result = ret;
    }

    public final void run() {
        parent.parent.task.pickCallback.fragment.progressDialog.dismiss();
        ToastUtil.show(result.msg);
    }
}
