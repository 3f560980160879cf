/*
 * Receives WeChat SDK callbacks and passes their results to the WxManager singleton. onCreate
 * gives the launching intent to WxManager.handleIntent with this activity as the handler, so the
 * SDK calls back into onReq or onResp. onResp closes the activity and sends login results to
 * getCodeFinish and share results to sendMsgFinish. From there they reach the callbacks stored by
 * sendAuth or shareWx.
 */
package co.evlevel.fit.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.stats.agent.StatsAgent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信相关的
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private EditText mEditText;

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
        // finish() only marks the activity to close, so the logging and routing below still run.
        finish();
        Log.v(TAG, "onResp(), ErrCode = " + resp.errCode);

        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                //微信登录
                String code = null;
                // Only a successful response is cast to SendAuth.Resp to read its code. For
                // example, errCode -2 (WxResult.RESULT_DENIED) leaves code null, and
                // getCodeFinish(-2, null) is called.
                if (resp.errCode == WxManager.WxResult.RESULT_OK) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    code = authResp.code;
                }
                WxManager.get().getCodeFinish(resp.errCode, code);

                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WxManager.get().sendMsgFinish(resp.errCode);
                //分享的相关内容
                break;
            default:

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
    }
}
