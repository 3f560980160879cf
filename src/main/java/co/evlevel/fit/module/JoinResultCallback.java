package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

/**
 * Handles the response to a one-tap check-in of punchType from the fragment's punch grid.
 */
final class JoinResultCallback implements ResponseCallback {
    final HomeFragment fragment;
    final int punchType;

    JoinResultCallback(HomeFragment fragment, int punchType) {
        this.fragment = fragment;
        this.punchType = punchType;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Result result = new Result();
        result.decodeFromJson(json);
        // On code 0, success is tracked, the promo dialog is shown, the punch count toast is shown
        // and the feeds are reloaded. Other codes only show the message.
        if (result.code == 0) {
            Analytics.trackPunchSuccess();
            fragment.showPromoDialog();
            HomeFragment.showPunchCountToast(fragment, punchType);
            HomeFragment.loadFeeds(fragment, true);
        } else {
            ToastUtil.show(result.msg);
        }
        // The loading dialog is dismissed on every path, including network failure.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception exception) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
