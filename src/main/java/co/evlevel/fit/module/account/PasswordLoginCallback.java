/*
 * Handles the reply to a password login from LoginFragment, keeping the typed username and
 * password so they can be passed on to registration. The reply is decoded into a Result and
 * handled by its code. The owner's loading dialog is dismissed after every branch and on failure.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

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

final class PasswordLoginCallback implements ResponseCallback {
    final LoginFragment owner;
    final String username;
    final String password;

    PasswordLoginCallback(LoginFragment owner, final String username, final String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object json) {
        JSONObject jsonObject = (JSONObject) json;
        Result result = new Result();
        result.decodeFromJson(jsonObject);
        // Code 0: the user is parsed from result.value and saved to AppState before navigating. If
        // isSchemaExist is set, HomeActivity opens and this activity finishes; otherwise the whole
        // back stack is popped and BodyInfoFragment is added to collect body data.
        if (result.code == 0) {
            User user = JsonParser.parseUser((JSONObject) result.value);
            AppState.saveUser(user);

            if (user.isSchemaExist) {
                owner.startActivity(new Intent(owner.getActivity(), HomeActivity.class));
                owner.getActivity().finish();
            } else {
                owner.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment fragment = new BodyInfoFragment();
                FragmentUtils.addFragment(owner.getFragmentManager(), R.id.fragment_container, fragment);
            }
        } else if (result.code == 6) {
            // Code 6 shows the wrong-username-or-password message.
            ToastUtil.show(owner.getString(R.string.error_user_or_password_wrong));
        } else if (result.code == 7) {
            // Code 7 opens RegisterFragment, passing the credentials as its "username" and
            // "password" arguments.
            Fragment fragment = new RegisterFragment();

            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("password", password);
            fragment.setArguments(bundle);
            FragmentUtils.addFragmentWithOptions(owner.getFragmentManager(), R.id.fragment_container,
                    fragment, true, null);
        } else {
            // Any other code shows the server's own message.
            ToastUtil.show(result.msg);
        }
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        owner.loadingDialog.dismiss();
        ToastUtil.show(owner.getString(R.string.error_net_fail));
    }
}
