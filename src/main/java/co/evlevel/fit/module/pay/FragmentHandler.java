/*
 * Runs on the PayFragment's handler and handles two messages: 0, a tick from CountdownTask, and 1,
 * the raw Alipay result from PrepayAlipayTask. Ticks drive a status poll whose gap keeps growing.
 * The Alipay result decides whether the fragment shows the paying state or the failure state.
 */
package co.evlevel.fit.module.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.alipay.PayResult;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class FragmentHandler extends Handler {

    final PayFragment fragment;

    FragmentHandler(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.pollCount ++;
                // Polls when the tick count reaches the threshold and then doubles the threshold.
                // Starting from the pollInterval of 5 set by showPaying, polls go out on ticks 5,
                // 10, 20, 40 and so on.
                if (fragment.pollCount >= fragment.pollInterval) {
                    fragment.pollInterval = fragment.pollCount * 2;
                    try {
                        final List<Long> ids = new ArrayList<>();
                        ids.add(fragment.camp.pdId);
                        NetworkManager.add(PayFragment.TAG, ApiRequests.getDynamic(
                                ids, new CampDynamicCallback(fragment)));
                    } catch (JSONException e) {

                    }
                }
                break;
            case 1:
                PayResult result = new PayResult((String) message.obj);
                String status = result.resultStatus;
                // Both 9000 and 8000 move the fragment to the paying state, which keeps polling to
                // learn the final status. Any other status shows the failure state.
                if (TextUtils.equals(status, "9000")) {
                    ToastUtil.show("支付成功");
                    fragment.showPaying();
                    fragment.playResultAnimation();
                } else if (TextUtils.equals(status, "8000")) {
                    ToastUtil.show("支付结果确认中");
                    fragment.showPaying();
                    fragment.playResultAnimation();
                } else {
                    ToastUtil.show("支付失败");
                    fragment.showPayFailed();
                    fragment.playResultAnimation();
                }
                break;
            default:
                break;
        }
    }
}
