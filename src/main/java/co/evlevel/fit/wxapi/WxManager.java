/*
 * Lazily created singleton that wraps the WeChat SDK IWXAPI for login, sharing and payment. The
 * constructor registers the app with the SDK, so each instance method works on a registered mApi.
 * sendAuth and shareWx store a Callbacks object, and pay stores a PayCallbacks object, before each
 * sends its request. When the SDK answers, WXEntryActivity calls getCodeFinish or sendMsgFinish,
 * and payFinish passes a result to the stored PayCallbacks. Each of these hands the result code to
 * the callbacks stored last. Login and sharing use the same mCallbacks field, so starting one
 * replaces the listener of the other.
 */
package co.evlevel.fit.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;

import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.ToastUtil;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxManager {

    public static final int WX_SHARE_FLAG_FRIENDS = 0;   // 分享给好友
    public static final int WX_SHARE_FLAG_MOMENTS = 1;   // 分享到朋友圈

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final long ACCESS_TOKEN_EXPIRES = 7200;
    private static final long REFRESH_TOKEN_EXPIRES = 108000;

    private static WxManager sWxManager;
    private IWXAPI mApi;
    private Callbacks mCallbacks;
    private PayCallbacks mPayCallbacks;


    //刷新的token
    private long mAccessTokenTime;
    private long mRefreshTokenTime;
    private String mAccessToken;
    private String mRefreshToken;

    private String mOpenId;
    private String mNickname;
    private String mHeadImgUrl;
    private String mCity;
    private String mSex;
    private String mUnionId;

    private String mCountry;
    private String mProvince;
    private int mState;
    private String mCode;

    private WxManager() {
        regToWx();
    }

    /**
     * The first call builds the instance and so registers with the SDK; every later call returns
     * that same instance.
     */
    public static WxManager get() {
        if (sWxManager == null) {
            sWxManager = new WxManager();
        }
        return sWxManager;
    }

    /**
     * mCallbacks is replaced before the request is sent. The login result therefore reaches this
     * object through onFetchWxCodeFinished, unless a later sendAuth or shareWx call replaces it
     * first.
     */
    public void sendAuth(Callbacks callbacks) {
        mCallbacks = callbacks;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_fit";
        mApi.sendReq(req);
    }

    public void refreshAccessToken() {

    }

    /**
     * 将app注册到微信中
     */
    private void regToWx() {
        mApi = WXAPIFactory.createWXAPI(AppState.getContext(), APP_ID);
        mApi.registerApp(APP_ID);
    }

    //*********************************其他对外部暴露的方法
    /**
     * 用于在WxEntryActivity中检测到微信中拿到结果之后，传递给当前manager对象
     *
     * @param intent
     * @param eventHandler
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        mApi.handleIntent(intent, eventHandler);
    }

    public void getCodeFinish(int result, String code){
        // If no sendAuth or shareWx call has stored callbacks, the result is dropped.
        if (mCallbacks != null){
            mCallbacks.onFetchWxCodeFinished(result, code);
        }
    }

    public void sendMsgFinish(int result){
        if (mCallbacks != null){
            mCallbacks.onSendWxShareFinished(result);
        }
    }

    public void payFinish(int result){
        if(mPayCallbacks != null){
            mPayCallbacks.onPayFinished(result);
        }
    }

    /**
     * 微信支付
     * @param wxReq
     * @param wxPayCallbacks
     */
    public void pay(PayReq wxReq, PayCallbacks wxPayCallbacks) {
        mPayCallbacks = wxPayCallbacks;
        mApi.sendReq(wxReq);
    }

    public void pay() {
    }

    public void shareWx(int flag, JSONObject shareInfo, Bitmap bmp, Callbacks callback) {
        mCallbacks = callback;

        // When the client is not installed, only a toast is shown and no request is sent. The
        // callbacks stored above are then never called for this share.
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // optString returns an empty string for a missing key, so a shareInfo without link,
            // title or desc still builds a request, with those fields empty.
            webpage.webpageUrl = shareInfo.optString("link");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareInfo.optString("title");
            msg.description = shareInfo.optString("desc");
            msg.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds becomes the transaction id of this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // flag becomes the scene unchanged, so callers pass WX_SHARE_FLAG_FRIENDS (0) or
            // WX_SHARE_FLAG_MOMENTS (1).
            req.scene = flag;
            mApi.sendReq(req);
        }


    }

    public interface Callbacks {
        void onSendWxShareFinished(int result);

        void onFetchWxCodeFinished(int result, String code);

    }

    public interface PayCallbacks {
        void onPayFinished(int result);

    }

    /**
     * These are compared against the SDK errCode; WXEntryActivity treats only RESULT_OK (0) as
     * success.
     */
    public interface WxResult {
        final int RESULT_OK = 0;
        final int RESULT_CANCEL = -1;
        final int RESULT_DENIED = -2;
        final int RESULT_FAILED = -3;
    }
}
