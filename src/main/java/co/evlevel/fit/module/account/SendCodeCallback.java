/*
 * Handles the reply to the auth-code request from RegisterFragment's get-code button. It shows a
 * mobile or email success toast depending on the fragment's verifyType, the server message on a
 * nonzero code, or a network error. It does not touch the countdown.
 */
package co.evlevel.fit.module.account;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class SendCodeCallback implements ResponseCallback {

    final RegisterFragment registerFragment;

    SendCodeCallback(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;

        Result result = new Result();
        result.decodeFromJson(json);

        if (result.code == 0) {
            // Reads verifyType at response time. Only 1 and 2 show a toast, and the get-code path
            // sends a request only for those two values.
            switch (registerFragment.verifyType) {
                case 1:
                    ToastUtil.show(R.string.send_mobile_auth_code_success);
                    break;
                case 2:
                    ToastUtil.show(R.string.send_email_auth_code_success);
                    break;
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ToastUtil.show(registerFragment.getString(R.string.error_net_fail));
    }
}
