package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

/**
 * Result of a request sent from GroupInviteFragment. The dialog is dismissed before decoding, so
 * it closes on both outcomes.
 */
final class PunchCallback2 implements ResponseCallback {
    final GroupInviteFragment page;

    PunchCallback2(GroupInviteFragment fragment) {
        this.page = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        this.page.loadingDialog.dismiss();
        Result result = new Result();
        result.decodeFromJson(json);
        // Only code 0 marks the page changed for the opener and goes home. Any other code keeps the page open
        // and shows the server's message.
        if (result.code == 0) {
            this.page.joinGroupDone();
            this.page.goHome();
            return;
        }
        ToastUtil.show(result.msg);
    }

    @Override
    public final void onFailure(Exception e) {
        this.page.loadingDialog.dismiss();
        ToastUtil.show(this.page.getString(R.string.error_net_fail));
    }
}
