/*
 * Handles the reply to a join-group request from either the recommend or the search fragment. It
 * closes the host activity when the join succeeds and shows a message otherwise.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import org.json.JSONObject;

final class GroupJoinCallback implements ResponseCallback {
    final Fragment fragment;
    final LoadingDialog loadingDialog;

    GroupJoinCallback(GroupRecommendFragment fragment) {
        this(fragment, fragment.loadingDialog);
    }

    GroupJoinCallback(GroupSearchFragment fragment) {
        this(fragment, fragment.loadingDialog);
    }

    /**
     * Both package constructors lead here, taking the dialog from the fragment they wrap. Only
     * Fragment methods are needed afterwards, so the narrower type is kept.
     */
    private GroupJoinCallback(Fragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject body = (JSONObject) response;
        loadingDialog.dismiss();
        Result ret = new Result();
        ret.decodeFromJson(body);
        // Success finishes the whole hosting activity, not just the fragment.
        if (ret.code == 0) {
            fragment.getActivity().finish();
        } else {
            ToastUtil.show(ret.msg);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
