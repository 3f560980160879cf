package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

/**
 * Receives the reply to the comment post sent by SubmitCommentTask or ImageUploadCallback. Code 0
 * posts CommentSuccessTask, any other code posts CommentErrorTask with the decoded Result, and a
 * network error posts CommentNetFailTask. Each of these closes the loading dialog on the main
 * thread through the fragment's mainHandler.
 */
final class CommentSubmitCallback implements ResponseCallback {
    final CommentFragment owner;

    CommentSubmitCallback(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject commentResult = (JSONObject) response;
        Logger.debug(CommentFragment.TAG, "comment result = %s", commentResult);
        Result result = new Result();
        result.decodeFromJson(commentResult);

        switch (result.code) {
            case 0:
                // Posted rather than run here, so the dialog and the activity are handled on the
                // main thread.
                this.owner.mainHandler.post(new CommentSuccessTask(CommentSubmitCallback.this));
                break;
            default:
                this.owner.mainHandler.post(new CommentErrorTask(CommentSubmitCallback.this, result));
        }
    }

    @Override
    public final void onError(Exception exception) {
        this.owner.mainHandler.post(new CommentNetFailTask(CommentSubmitCallback.this));
        Logger.errorWithThrowable(CommentFragment.TAG, "comment exception", exception);
    }
}
