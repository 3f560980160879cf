/*
 * Handles the reply to a request for one group's details. On a success code it parses the group
 * into the recommend fragment and redraws it; otherwise it shows the server message. The
 * fragment's loading dialog is dismissed in every outcome.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class GroupDetailCallback2 implements ResponseCallback {
    final GroupRecommendFragment fragment;

    GroupDetailCallback2(GroupRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject body = (JSONObject) response;
        Result ret = new Result();
        ret.decodeFromJson(body);
        // A code of 0 is the only success case. showGroupInfo reads the group field, so the group
        // must be assigned first.
        if (ret.code == 0) {
            fragment.group = JsonParser.parseGroup((JSONObject) ret.value);
            fragment.showGroupInfo();
        } else {
            ToastUtil.show(ret.msg);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
