package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches every member in the list response, then has the page show their avatars. The loading
 * dialog is dismissed on every path.
 */
final class MemberFetchCallback implements ResponseCallback {
    final GroupInviteFragment page;

    MemberFetchCallback(GroupInviteFragment fragment) {
        this.page = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(json);
        // All users are cached before showMembers shows them. An empty array goes straight to
        // showMembers.
        if (result.code == 0) {
            List<User> users = JsonParser.parseUserList((JSONArray) result.value);
            int i = 0;
            while (true) {
                if (i >= users.size()) {
                    this.page.showMembers();
                    this.page.loadingDialog.dismiss();
                    return;
                }
                UserCache.cacheUser(users.get(i));
                i += 1;
            }
        } else {
            ToastUtil.show(result.msg);
            this.page.loadingDialog.dismiss();
        }

    }

    @Override
    public final void onFailure(Exception e) {
        this.page.loadingDialog.dismiss();
        ToastUtil.show(this.page.getString(R.string.error_net_fail));
    }
}
