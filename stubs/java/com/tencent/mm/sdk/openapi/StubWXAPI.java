// Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app behind it: a plain sign-in,
// share and pay service. It answers the way WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity (sign-in, share) or WXPayEntryActivity (pay) with the answer in
// the intent. Sign-in answers the code of the one WeChat account signed in on this device,
// "wx_code_1" (the same account each time, as the server's openid comes from the code); a share
// succeeds; a payment is not made.
package com.tencent.mm.sdk.openapi;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

final class StubWXAPI implements IWXAPI {

    private static final String TAG = "WXAPI";
    private static final String ACCOUNT_CODE = "wx_code_1";

    private final Context mContext;
    private String mAppId;

    StubWXAPI(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.code = ACCOUNT_CODE;
            authResp.state = ((SendAuth.Req) req).state;
            resp = authResp;
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else if (req instanceof PayReq) {
            resp = new PayResp();
            resp.errCode = -2; // 未支付
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        Log.d(TAG, "app " + mAppId + " sent request type " + req.getType() + ", answer " + resp.errCode);
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Context context = context();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_resp_type")) {
            return false;
        }
        BaseResp resp;
        switch (extras.getInt("_wxapi_resp_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    /**
     * The process's Application: the one handed in, unless a test host has made a new Application
     * (as Robolectric does for each test) while this object lives on in WxManager.
     */
    private Context context() {
        Application app = ActivityThread.currentApplication();
        return app != null ? app : mContext;
    }
}
