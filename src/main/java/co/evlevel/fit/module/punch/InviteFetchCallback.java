/*
 * Handles the group invite lookup for GroupInviteFragment. On code 0 it stores the parsed invite
 * on the page and shows it, unless the invite's group id is 0, which is reported as a bad invite
 * code. Other codes toast the server message, and a failure toasts a network error.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class InviteFetchCallback implements ResponseCallback {
    final GroupInviteFragment page;

    InviteFetchCallback(GroupInviteFragment fragment) {
        this.page = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            Logger.verbose(GroupInviteFragment.TAG, "group/invite fetch Success");
            Logger.verbose(GroupInviteFragment.TAG, "group/invite value:%s", result.value.toString());
            this.page.groupInvite = JsonParser.parseGroupInvite((JSONObject) result.value);
            // The invite is stored on the page even when it is rejected here.
            if (this.page.groupInvite.group.id == 0L) {
                ToastUtil.show(R.string.error_group_invite_code);
                return;
            }
            this.page.showInvite();
            return;
        }
        ToastUtil.show(result.msg);
    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(this.page.getString(R.string.error_net_fail));
    }
}
