/*
 * Handles the reply to the dynamic poll that FragmentHandler sends for the PayFragment's camp. On
 * code 0 it parses the dynamic list and caches the first entry under a key built from the camp's
 * pdId. If that entry's pay status is 30, it stops the poll timer and switches the fragment to the
 * paid state. Any other code toasts the server message. Network failures are ignored, so polling
 * carries on at the next scheduled tick.
 */
package co.evlevel.fit.module.pay;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Result;

import java.util.List;

import org.json.JSONObject;

final class CampDynamicCallback implements ResponseCallback {

    final PayFragment fragment;

    CampDynamicCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                List<Dynamic> dynamicList = JsonParser.parseDynamicList(
                        (JSONObject) result.value);
                // Only the first entry is read, because FragmentHandler's request carries just the
                // camp's single pdId. An empty list leaves the screen as it was.
                if (dynamicList.size() > 0) {
                    Dynamic dynamic = dynamicList.get(0);
                    // save dynamic
                    FileStore.saveObject(CacheKeys.build("user/camp_dynamic_",
                            fragment.camp.pdId), dynamic);

                    // Any status other than 30 changes nothing, and the timer keeps ticking toward
                    // the next poll.
                    switch (dynamic.payStatusCode) {
                        case 30:        // paid
                            // Cancelling the timer stops further CountdownTask ticks, and so stops
                            // any later polls.
                            fragment.countdownTimer.cancel();
                            ((ActionBarActivity)fragment.getActivity()).getSupportActionBar().setTitle(R.string.pay_info);
                            // Paid state: the course button, the result area and the success view
                            // stay visible, and the pay, back and method buttons are hidden.
                            fragment.payButton.setVisibility(View.GONE);
                            fragment.backButton.setVisibility(View.GONE);
                            fragment.courseButton.setVisibility(View.VISIBLE);
                            fragment.resultView.setVisibility(View.VISIBLE);
                            fragment.successView.setVisibility(View.VISIBLE);
                            fragment.payingView.setVisibility(View.GONE);
                            fragment.failureView.setVisibility(View.GONE);
                            fragment.wechatPayButton.setVisibility(View.GONE);
                            fragment.alipayButton.setVisibility(View.GONE);
                            fragment.tipsView.setText(R.string.pay5);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onFailure(Exception e) {

    }
}
