/*
 * Ends the comment screen after a successful post: it closes the dialog, shows the success toast,
 * and returns RESULT_OK with the extra co.evlevel.fit.comment_result set to true before finishing
 * the activity.
 */
package co.evlevel.fit.module.camp;

import android.app.Activity;
import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class CommentSuccessTask implements Runnable {
    final CommentSubmitCallback owner;

    CommentSuccessTask(CommentSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.loadingDialog.dismiss();
        ToastUtil.show(this.owner.owner.getString(R.string.comment_success));

        Intent intent = new Intent();
        intent.putExtra("co.evlevel.fit.comment_result", true);
        // setResult must come before finish for the caller to receive the result.
        this.owner.owner.getActivity().setResult(Activity.RESULT_OK, intent);
        this.owner.owner.getActivity().finish();
    }
}
