/*
 * Receives WeChat SDK callbacks: onCreate passes its launch intent to WxManager with this activity
 * as the event handler. A response closes the activity, and only a pay response has its error code
 * passed on to WxManager.payFinish.
 */
package co.evlevel.fit.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxManager.get().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.v(TAG, "on Req = " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // finish only marks the activity to close; the rest of this method still runs.
        finish();
        Log.v(TAG, "onResp(), ErrCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxManager.get().payFinish(resp.errCode);
        }
    }
}
