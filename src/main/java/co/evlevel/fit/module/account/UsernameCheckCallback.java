/*
 * Handles the server's answer to the username check that SetAccountUsernameFocusListener sends
 * when the field loses focus.
 */
package co.evlevel.fit.module.account;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class UsernameCheckCallback implements ResponseCallback {

    final SetAccountUsernameFocusListener listener;

    UsernameCheckCallback(SetAccountUsernameFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            // On code 0, result.value is read as a Boolean: true warns that the user exists, false
            // stays silent.
            if ((Boolean) result.value) {
                ToastUtil.show(listener.fragment.getString(R.string.error_user_exist));
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }

    /**
     * A network failure shows no message.
     */
    @Override
    public final void onFailure(Exception error) {

    }
}
