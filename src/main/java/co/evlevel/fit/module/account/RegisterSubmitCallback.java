/*
 * Handles the server reply to RegisterFragment's register request. A Result code of 0 leads to
 * storing the parsed user and stopping any countdown. The callback then clears the whole back
 * stack and adds BodyInfoFragment. Any other code shows the server message. Success and error
 * replies both close the loading dialog, and a network failure closes it with a generic error.
 */
package co.evlevel.fit.module.account;

import android.app.FragmentManager;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class RegisterSubmitCallback implements ResponseCallback {

    final RegisterFragment registerFragment;

    RegisterSubmitCallback(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;

        Result result = new Result();
        result.decodeFromJson(json);

        if (result.code == 0) {
            AppState.saveUser(JsonParser.parseUser((JSONObject) result.value));

            // countdownTimer is null when no code was ever requested on this screen.
            if (registerFragment.countdownTimer != null) {
                registerFragment.countdownTimer.cancel();
            }

            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so Back
            // cannot return to the registration screens.
            registerFragment.getFragmentManager().popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

            BodyInfoFragment fragment = new BodyInfoFragment();
            FragmentUtils.addFragment(registerFragment.getFragmentManager(),
                    R.id.fragment_container, fragment);
        } else {
            ToastUtil.show(result.msg);
        }

        // Runs for both success and server error.
        registerFragment.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception exception) {
        registerFragment.progressDialog.dismiss();
        ToastUtil.show(registerFragment.getString(R.string.error_net_fail));
    }
}
