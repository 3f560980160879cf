/*
 * Handles the answer to saving the uploaded image as the user's head. Code 0 means success: the
 * returned user JSON replaces the stored user, and SaveHeaderSuccessRunnable reloads the images.
 * Any other code posts ShowErrorMsgRunnable with the decoded result, and a network failure posts
 * SaveHeaderFailRunnable. All UI work goes through the fragment's main handler, reached along the
 * upload callback chain.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;

import org.json.JSONObject;

final class HeaderSaveCallback implements ResponseCallback {
    final UploadResultCallback parent;

    HeaderSaveCallback(UploadResultCallback ref) {
        parent = ref;
    }

    @Override
    public final void onSuccess(Object resObj) {
        JSONObject json = (JSONObject) resObj;

        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            json = (JSONObject) result.value;
            User user = JsonParser.parseUser(json);
            AppState.saveUser(user);
            parent.task.pickCallback.fragment.mainHandler.post(new SaveHeaderSuccessRunnable(this));
        } else {
            parent.task.pickCallback.fragment.mainHandler.post(new ShowErrorMsgRunnable(this, result));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        parent.task.pickCallback.fragment.mainHandler.post(new SaveHeaderFailRunnable(this));
    }

}
