/*
 * Second step of the header change. It reads the uploaded file's id from the upload answer and
 * sends it as the user's "head" in an update-user-info request, whose answer HeaderSaveCallback
 * handles. A nonzero code or a network failure ends the chain through a main-thread runnable that
 * closes the progress dialog.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultCallback implements ResponseCallback {
    final CompressAndUploadTask task;

    UploadResultCallback(CompressAndUploadTask ref) {
        task = ref;
    }

    @Override
    public final void onSuccess(Object resObj) {
        int id = 0;

        JSONObject json = (JSONObject) resObj;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                // With an array, the loop keeps the id of the last entry, e.g. ids 7 then 9 give
                // 9. If the value is neither an array nor an object, id stays 0 and 0 is sent as
                // the head.
                if (result.value instanceof JSONArray) {
                    JSONArray array = (JSONArray) result.value;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject file = array.optJSONObject(i);
                        id = file.optInt("id");
                    }
                } else if (result.value instanceof JSONObject) {
                    JSONObject file = (JSONObject) result.value;
                    id = file.optInt("id");
                }

                JSONObject changes = new JSONObject();
                try {
                    changes.put("head", id);
                    ResponseCallback callback = new HeaderSaveCallback(this);
                    // Tagged with the fragment's TAG, so onStop cancels it.
                    NetworkManager.addRequest(UserInfoFragment2.TAG, ApiRequests.updateUserInfo(changes, callback));
                } catch (JSONException e) {
                    task.pickCallback.fragment.mainHandler.post(new DismissProgressRunnable(this));
                }
                break;

            default:
                task.pickCallback.fragment.mainHandler.post(new UploadFailRunnable(this));
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        task.pickCallback.fragment.mainHandler.post(new UploadExceptionRunnable(this));
    }
}
