package co.evlevel.fit.module.account;

import android.view.View;

import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class SetAccountUsernameFocusListener implements View.OnFocusChangeListener {

    final SetAccountFragment fragment;

    SetAccountUsernameFocusListener(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaving the username field asks the server whether the name is taken. This only happens
     * outside mode 0, so a password change skips the check. The clear button follows focus too.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        new ClearButtonFocusListener(fragment).onFocusChange(v, hasFocus);
        if (!hasFocus && fragment.mode != 0) {
            try {
                NetworkManager.addRequest(SetAccountFragment.TAG, ApiRequests.confirmUsername(fragment.usernameView.getText().toString(), new UsernameCheckCallback(this)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
