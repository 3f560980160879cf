/*
 * Handles the answer to the profile update sent by submit. On code 0 the returned user JSON
 * replaces the stored user, edit mode ends and the views are refreshed from it. Any other code
 * shows the server message and leaves edit mode on, so the edits stay in the views. In every case,
 * including a network failure with its toast, the progress dialog is closed.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;

import org.json.JSONObject;

final class UserInfoSaveCallback implements ResponseCallback {
    final UserInfoFragment2 fragment;

    UserInfoSaveCallback(UserInfoFragment2 frag) {
        fragment = frag;
    }

    @Override
    public final void onSuccess(Object resObj) {
        JSONObject json = (JSONObject) resObj;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            json = (JSONObject) result.value;
            User u = JsonParser.parseUser(json);
            AppState.saveUser(u);
            fragment.editMode = false;
            fragment.updateViews();
        } else {
            ToastUtil.show(result.msg);
        }

        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.progressDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
