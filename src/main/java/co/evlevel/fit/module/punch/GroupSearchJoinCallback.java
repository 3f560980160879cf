package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

/**
 * Joining the group found by a search, as GroupJoinCallback does for a recommended one: code 0
 * finishes the activity; any other code keeps the screen and shows the message.
 */
final class GroupSearchJoinCallback implements ResponseCallback {
    final GroupSearchFragment fragment;

    GroupSearchJoinCallback(GroupSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject body = (JSONObject) response;
        fragment.loadingDialog.dismiss();
        Result ret = new Result();
        ret.decodeFromJson(body);
        if (ret.code == 0) {
            fragment.getActivity().finish();
        } else {
            ToastUtil.show(ret.msg);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
