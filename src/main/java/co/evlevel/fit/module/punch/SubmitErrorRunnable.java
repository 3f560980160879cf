/*
 * Main-thread task for a check-in the server answered with a non-zero code. It dismisses the
 * loading dialog and shows the server's own message from the Result as a toast.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.Result;

final class SubmitErrorRunnable implements Runnable {
    final Result result;
    final SubmitCallback submitCallback;

    SubmitErrorRunnable(SubmitCallback callback,
                        Result result) {
        submitCallback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
                submitCallback.fragment.loadingDialog.dismiss();
                ToastUtil.show(result.msg);
    }
}
