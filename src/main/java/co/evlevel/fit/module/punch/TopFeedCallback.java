/*
 * Handles the server reply to setting or clearing a feed's top state. On code 0 it shows the
 * matching toast, stores the requested state in the fragment, updates the menu and notifies that
 * the page changed; on other codes or a network failure only toasts appear, besides dismissing the
 * loading dialog.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class TopFeedCallback implements ResponseCallback {
    final FeedDetailFragment fragment;
    /**
     * The requested state, applied to the fragment only after the server accepts it.
     */
    final boolean isTop;

    TopFeedCallback(FeedDetailFragment fragment, boolean isTop) {
        this.fragment = fragment;
        this.isTop = isTop;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        fragment.loadingDialog.dismiss();
        Result<Object> result = new Result<>();
        result.decodeFromJson(json);

        switch (result.code) {
            case 0: {
                ToastUtil.show(isTop ? R.string.top_set_success : R.string.top_cancel_success);
                // fragment.isTop changes only on success, and is set before the menu update runs.
                fragment.isTop = isTop;
                fragment.updateMenuVisibility();
                //需要refresh feed
                FeedDetailFragment.notifyPageChanged(fragment);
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
        // A network failure leaves fragment.isTop and the menu unchanged.
        ToastUtil.show(R.string.error_net_fail);
        fragment.loadingDialog.dismiss();
    }
}
