/*
 * Handles the quit-group response for GroupMembersFragment. The loading dialog is dismissed first
 * on both success and failure. Code 0 toasts success and finishes the hosting activity; other
 * codes toast the server's message and keep the page open.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class QuitGroupCallback implements ResponseCallback {
    final GroupMembersFragment fragment;

    QuitGroupCallback(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        this.fragment.loadingDialog.dismiss();
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            ToastUtil.show(R.string.quit_group_success);
            this.fragment.getActivity().finish();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this.fragment.loadingDialog.dismiss();
        ToastUtil.show(this.fragment.getString(R.string.error_net_fail));
    }
}
