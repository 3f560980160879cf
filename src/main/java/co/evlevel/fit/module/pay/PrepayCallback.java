/*
 * Handles the prepay-argument reply for the method chosen on the PayFragment. On code 0 it stores
 * the decoded PrepayArgs on the fragment, then starts WeChat Pay through WxManager or starts
 * Alipay on a new thread. The loading dialog opened by the pay button is dismissed in every case,
 * and a network failure also shows an error toast.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.PrepayArgs;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.wxapi.WxManager;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

final class PrepayCallback implements ResponseCallback {

    final PayFragment fragment;
    final int payMethod;

    PrepayCallback(PayFragment fragment, int payMethod) {
        this.fragment = fragment;
        this.payMethod = payMethod;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                fragment.prepayArgs = new PrepayArgs();
                // The method is stored before the JSON is decoded, so the args carry the method
                // the user chose.
                fragment.prepayArgs.method = payMethod;
                fragment.prepayArgs.decodeFromJson((JSONObject) result.value);

                if (payMethod == 1) {
                    // Builds the WeChat request field by field from the server's arguments. The
                    // fragment is passed in so that it receives the outcome through onPayFinished.
                    PayReq req = new PayReq();
                    req.appId = fragment.prepayArgs.appId;
                    req.partnerId = fragment.prepayArgs.partnerId;
                    req.prepayId = fragment.prepayArgs.prepayId;
                    req.packageValue = fragment.prepayArgs.packageValue;
                    req.nonceStr = fragment.prepayArgs.nonceStr;
                    req.timeStamp = fragment.prepayArgs.ts;
                    req.sign = fragment.prepayArgs.sign;
                    WxManager.get().pay(req, fragment);
                } else {
                    // The Alipay pay call runs on its own thread rather than inside this callback,
                    // and its result returns through the fragment's handler.
                    PrepayAlipayTask alipayTask = new PrepayAlipayTask(this);
                    Thread payThread = new Thread(alipayTask);
                    payThread.start();
                }
                break;
            // A non-zero code only closes the dialog and shows the user no message.
            default:
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
