package co.evlevel.fit.module.account;

import android.view.View;

import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class UsernameFocusListener implements View.OnFocusChangeListener {

    final SetAccountFragment fragment;

    UsernameFocusListener(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaving the username field asks the server whether the name is taken. This only happens
     * outside mode 0, so a password change skips the check.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.mode != 0) {
            try {
                NetworkManager.addRequest(SetAccountFragment.TAG, ApiRequests.confirmUsername(fragment.usernameView.getText().toString(), new UsernameCheckCallback(this)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
