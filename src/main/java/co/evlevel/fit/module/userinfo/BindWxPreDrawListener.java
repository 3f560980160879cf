/*
 * Sends the bind-WeChat request for an auth code on the next pre-draw of UserInfoFragment's
 * nickname view. It shows the fragment's loading dialog, queues the request under
 * UserInfoFragment.TAG with a BindWxCallback and starts the request queue; if the request can't be
 * built, it shows an error toast and closes the dialog.
 */
package co.evlevel.fit.module.userinfo;

import android.view.ViewTreeObserver;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class BindWxPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final UserInfoFragment owner;
    final String code;

    BindWxPreDrawListener(UserInfoFragment owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregisters itself first, so each registration sends the request once, however many
        // draws follow.
        owner.nicknameView.getViewTreeObserver().removeOnPreDrawListener(this);

        // 绑定微信
        try {
            owner.loadingDialog.showDialog();
            NetworkManager.addRequest(UserInfoFragment.TAG, ApiRequests.bindWechat(this.code,
                                                                          new BindWxCallback(
                                                                                  this)));
            NetworkManager.getRequestQueue().start();
        } catch (JSONException e) {
            ToastUtil.show(owner.getString(R.string.error_net_fail));
            owner.loadingDialog.dismiss();
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }

}
