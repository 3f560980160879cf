/*
 * Handles the server reply to reporting a feed: the loading dialog is dismissed on every outcome,
 * code 0 shows a success toast, other codes toast the server message and a network failure shows a
 * generic error. No fragment state changes on any outcome.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class ReportFeedCallback implements ResponseCallback {
    final FeedDetailFragment fragment;

    ReportFeedCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        // Dismissed before decoding so the dialog closes whatever the result code.
        fragment.loadingDialog.dismiss();
        Result<Object> result = new Result<>();
        result.decodeFromJson(json);

        switch (result.code) {
            case 0: {
                ToastUtil.show(R.string.report_success);
                break;
            }
            default: {
                ToastUtil.show(result.msg);
                break;
            }
        }

    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(R.string.error_net_fail);
        fragment.loadingDialog.dismiss();
    }
}
