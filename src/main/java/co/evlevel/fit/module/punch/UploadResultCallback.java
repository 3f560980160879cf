/*
 * Handles the server's answer to one photo upload; UploadRunnable creates one instance per photo.
 * A code-0 result adds the returned id or ids to uploadedIds, and once their count matches
 * selectedPhotos.size(), SubmitRunnable is posted to send the check-in. Any other outcome
 * decrements pendingUploads and posts a task that closes the loading dialog.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONObject;

final class UploadResultCallback implements ResponseCallback {
    final UploadRunnable uploadRunnable;

    UploadResultCallback(UploadRunnable runnable) {
        uploadRunnable = runnable;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0: {
                // The value may be an array of objects that each hold an id, or a single object
                // with an id; any other value adds nothing. optLong reads a missing id as 0.
                if (result.value instanceof JSONArray) {
                    JSONArray array = (JSONArray) result.value;
                    for (int index = 0; index < array.length(); index++) {
                        long id = array.optJSONObject
                                (index).optLong("id");
                        uploadRunnable.fragment.uploadedIds.add(id);
                    }
                } else if (result.value instanceof JSONObject) {
                    long id = ((JSONObject) result.value).optLong("id");
                    uploadRunnable.fragment.uploadedIds.add(id);
                }

                // For example, with 3 photos the first two successes leave 1 and then 2 ids and
                // post DismissSubmitRunnable, and the third reaches 3 and posts SubmitRunnable. An
                // array reply adds one id for each element.
                if (uploadRunnable.fragment.uploadedIds
                        .size() == uploadRunnable.fragment
                        .selectedPhotos.size()) {
                    uploadRunnable.fragment.mainHandler.post(new
                            SubmitRunnable(this));
                } else {
                    // The final success does not decrement pendingUploads; SubmitCallback resets
                    // it to 0 after the check-in.
                    uploadRunnable.fragment.pendingUploads -= 1;
                    uploadRunnable.fragment.mainHandler.post(new
                            DismissSubmitRunnable(this));
                }
                break;
            }
            default: {
                uploadRunnable.fragment.pendingUploads -= 1;
                uploadRunnable.fragment.mainHandler.post(new UploadFailRunnable
                        (this));
                break;
            }
        }
        Logger.debug(PunchFragment.TAG,
                "result = %s", json);
    }

    @Override
    public final void onFailure(Exception e) {
        uploadRunnable.fragment.pendingUploads -= 1;
        uploadRunnable.fragment.mainHandler.post(new
                SubmitFailRunnable(this));
        Logger.errorWithThrowable(PunchFragment.TAG,
                "exception", e, new Object[0]);
    }
}
