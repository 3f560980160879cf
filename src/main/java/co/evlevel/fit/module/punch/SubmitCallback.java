/*
 * Handles the check-in response. A server code of 0 posts SubmitSuccessRunnable to the main
 * thread; any other code posts SubmitErrorRunnable with the decoded result. Both paths, and a
 * network failure, reset pendingUploads to 0, so startUpload can run again.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class SubmitCallback implements ResponseCallback {
    final PunchFragment fragment;

    SubmitCallback(PunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            fragment.mainHandler.post(new SubmitSuccessRunnable(this));
        } else {
            fragment.mainHandler.post(new SubmitErrorRunnable
                    (this, result));
        }
        fragment.pendingUploads = 0;
    }

    @Override
    public final void onFailure(Exception e) {
                // Unlike onSuccess, this path dismisses the dialog and shows the toast directly
                // rather than posting through mainHandler.
                fragment.loadingDialog.dismiss();
                ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.pendingUploads = 0;
    }
}
