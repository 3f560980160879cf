/*
 * Sends a Wx login with the code LoginFragment received, the first time the username field is
 * about to draw, under LoginFragment.TAG so onStop can cancel it.
 */
package co.evlevel.fit.module.account;

import android.view.ViewTreeObserver;

import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class WxCodePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LoginFragment owner;
    final String wxCode;

    WxCodePreDrawListener(LoginFragment owner, String wxCode) {
        this.owner = owner;
        this.wxCode = wxCode;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so the request is sent once and not on every later frame.
        owner.usernameEdit.getViewTreeObserver().removeOnPreDrawListener(this);
        try {
            owner.loadingDialog.showDialog();
            NetworkManager.addRequest(
                    LoginFragment.TAG,
                    ApiRequests.loginWechat(wxCode, new WxLoginCallback(this))
            );
        } catch (JSONException ex) {
            // As in the password path, a JSONException while building the request means no
            // callback follows, so the dialog is dismissed here.
            owner.loadingDialog.dismiss();
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
