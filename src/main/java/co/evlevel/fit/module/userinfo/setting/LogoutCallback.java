/*
 * Handles the logout reply for SettingFragment: both outcomes dismiss the loading dialog, and on
 * code 0 it stores the returned value as the token, clears the session and finishes the settings
 * activity; otherwise it shows the server message as a toast.
 */
package co.evlevel.fit.module.userinfo.setting;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class LogoutCallback implements ResponseCallback {

    final SettingFragment settingFragment;

    LogoutCallback(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject apiResponse = (JSONObject) response;
        settingFragment.loadingDialog.dismiss();
        Result result = new Result();
        result.decodeFromJson(apiResponse);
        if (result.code == 0) {
            AppState.setToken((String) result.value);
            ToastUtil.show(settingFragment.getString(R.string.logout_success));
            AppState.clearSession();
            settingFragment.getActivity().finish();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onError(Exception e) {
        settingFragment.loadingDialog.dismiss();
        // Any transport failure shows the generic network-failure toast and leaves the session and
        // the screen as they were.
        ToastUtil.show(settingFragment.getString(R.string.error_net_fail));
    }
}
