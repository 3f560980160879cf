/*
 * Handles the reply to one image upload; ImageUploadTask makes one instance per selected file.
 * Successful replies add server image ids to the fragment's comment. The reply that brings the id
 * count level with the number of selected files sends the comment itself.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

final class ImageUploadCallback implements ResponseCallback {
    final ImageUploadTask uploadTask;

    ImageUploadCallback(ImageUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(jsonObject);

        switch (result.code) {
            case 0:
                if (result.value instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) result.value;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each id is read with optInt, so an element without an id adds 0.
                        JSONObject resultImage = jsonArray.optJSONObject(i);
                        int id = resultImage.optInt("id");
                        this.uploadTask.owner.comment.images.add(id);
                    }

                } else if (result.value instanceof JSONObject) {
                    JSONObject resultImage = (JSONObject) result.value;
                    int id = resultImage.optInt("id");
                    this.uploadTask.owner.comment.images.add(id);
                }

                // Example with 3 files: the first two replies leave 1 and 2 ids and only close one
                // dialog show each; the third reaches 3 and posts the comment. A reply carrying an
                // array adds all its ids at once, so the count can advance by more than one.
                if (this.uploadTask.owner.comment.images.size() == this.uploadTask.owner.selectedImages.size()) {
                    this.uploadTask.owner.comment.content = this.uploadTask.owner.commentInput.getText().toString();
                    // Tagged with the fragment's TAG so onStop can cancel it; its reply goes to
                    // CommentSubmitCallback.
                    com.android.volley.Request request = ApiClient.post("/comment", null, new Gson().toJson(this.uploadTask.owner.comment), new CommentSubmitCallback(this.uploadTask.owner));
                    NetworkManager.addRequest(CommentFragment.TAG, request);
                } else {
                    this.uploadTask.owner.mainHandler.post(new DismissProgressTask(this));
                }
                break;
            default:
                // A nonzero code shows the failure toast through mainHandler and closes the
                // loading dialog, so the comment can be sent again.
                this.uploadTask.owner.mainHandler.post(new NetFailToastTask(this));
        }

        // Logged after the branches, so every reply is logged whatever its code.
        Logger.debug(CommentFragment.TAG, "result = %s", jsonObject);
    }

    @Override
    public final void onError(Exception error) {
        this.uploadTask.owner.mainHandler.post(new DismissAndToastTask(this));
        Logger.errorWithThrowable(CommentFragment.TAG, "exception", error);
    }
}
