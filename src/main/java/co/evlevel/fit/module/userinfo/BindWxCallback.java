/*
 * Handles the reply to the bind-WeChat request: a result with code 0 carries the updated user,
 * which is saved to AppState with a success toast, and any other code shows the server's message.
 * Failed requests show a generic bind failure.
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

final class BindWxCallback implements ResponseCallback {

    final BindWxPreDrawListener parent;

    BindWxCallback(BindWxPreDrawListener l) {
        this.parent = l;
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject jo = (JSONObject) data;
        Result result = new Result();
        result.decodeFromJson(jo);
        if (result.code == 0) {
            User user = JsonParser.parseUser((JSONObject) result.value);
            AppState.saveUser(user);
            ToastUtil.show(R.string.bind_wx_success_text);
        } else {
            ToastUtil.show(result.msg);
        }
        // Every reply closes the loading dialog that BindWxPreDrawListener opened, whatever the
        // result code.
        this.parent.owner.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        this.parent.owner.loadingDialog.dismiss();
        ToastUtil.show(R.string.bind_failure);
    }
}
