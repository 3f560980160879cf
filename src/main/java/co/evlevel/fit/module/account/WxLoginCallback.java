/*
 * Handles the reply to a Wx login, reaching LoginFragment through owner.owner, the listener's own
 * owner. Like PasswordLoginCallback, it decodes a Result and, on code 0, saves the user and opens
 * HomeActivity or BodyInfoFragment. Unlike it, any non-zero code only shows the server's message.
 * The loading dialog is dismissed in every outcome.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.HomeActivity;

import org.json.JSONObject;

final class WxLoginCallback implements ResponseCallback {
    final WxCodePreDrawListener owner;

    WxLoginCallback(WxCodePreDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object json) {
        JSONObject jsonObject = (JSONObject) json;
        Result result = new Result();
        result.decodeFromJson(jsonObject);
        if (result.code == 0) {
            User user = JsonParser.parseUser((JSONObject) result.value);
            AppState.saveUser(user);

            // isSchemaExist decides between finishing into HomeActivity and clearing the back
            // stack to show BodyInfoFragment.
            if (user.isSchemaExist) {
                owner.owner.startActivity(new Intent(owner.owner.getActivity(), HomeActivity.class));
                owner.owner.getActivity().finish();
            } else {
                owner.owner.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment fragment = new BodyInfoFragment();
                FragmentUtils.addFragment(owner.owner.getFragmentManager(), R.id.fragment_container, fragment);
            }
        } else {
            ToastUtil.show(result.msg);
        }
        owner.owner.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        // A network failure dismisses the dialog and shows the generic network error.
        owner.owner.loadingDialog.dismiss();
        ToastUtil.show(owner.owner.getString(R.string.error_net_fail));
    }
}
