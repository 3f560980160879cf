/*
 * Handles the server reply to deleting a feed from the detail screen. The loading dialog is
 * dismissed on every outcome; code 0 shows a success toast, notifies that the page changed and
 * finishes the hosting activity, while other codes toast the server message and leave the screen
 * open.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class DeleteFeedCallback implements ResponseCallback {
    final FeedDetailFragment fragment;

    DeleteFeedCallback(FeedDetailFragment feedDetailFragment) {
        this.fragment = feedDetailFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        // Dismissed before decoding so the dialog closes whatever the result code.
        fragment.loadingDialog.dismiss();

        Result<Object> result = new Result<Object>();
        result.decodeFromJson(json);

        switch (result.code) {
            case 0: {
                ToastUtil.show(R.string.delete_success);
                FeedDetailFragment.notifyPageChanged(fragment);
                fragment.getActivity().finish();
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
