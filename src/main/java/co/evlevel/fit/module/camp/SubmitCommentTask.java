package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.NetworkManager;

import com.google.gson.Gson;

/**
 * Sends a comment without new images. It runs on the worker thread, copies the input text into
 * comment, serializes it with Gson and posts it to /comment under the fragment's TAG. The reply
 * goes to CommentSubmitCallback.
 */
final class SubmitCommentTask implements Runnable {
    final CommentFragment owner;

    SubmitCommentTask(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.comment.content = this.owner.commentInput.getText().toString();
        com.android.volley.Request request = ApiClient.post("/comment", null, new Gson().toJson(this.owner.comment), new CommentSubmitCallback(this.owner));
        NetworkManager.addRequest(CommentFragment.TAG, request);
    }
}
