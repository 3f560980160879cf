/*
 * Handles the server's reply to the account update sent from SetAccountFragment. Both outcomes
 * first close the loading dialog. A reply decoded into a Result with code 0 stores the returned
 * user (outside mode 0), stops the get-code countdown and leaves the screen; any other code shows
 * the server's message.
 */
package co.evlevel.fit.module.account;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class AccountSubmitCallback implements ResponseCallback {

    final SetAccountFragment fragment;

    AccountSubmitCallback(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        fragment.loadingDialog.dismiss();

        Result result = new Result();
        result.decodeFromJson(json);

        if (result.code == 0) {
            // Mode 0 (password change) skips saving, so result.value is parsed as a user only in
            // other modes.
            if (fragment.mode != 0) {
                AppState.saveUser(JsonParser.parseUser((JSONObject) result.value));
            }
            if (fragment.countdownTimer != null) {
                fragment.countdownTimer.cancel();
            }

            // Only modes 0 and 1 leave the screen; any other mode stays put after saving the user
            // and cancelling the timer.
            switch (fragment.mode) {
                case 0:
                    ToastUtil.show(fragment.getString(R.string.password_change_success));
                    fragment.getFragmentManager().popBackStack();
                    break;
                case 1:
                    ToastUtil.show(fragment.getString(R.string.bind_login_success));
                    fragment.getActivity().finish();
                    break;
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onFailure(Exception error) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
