/*
 * Receives the authorize response started by AppContext.fetchToken and relays the outcome to an
 * optional LoadCallback, which may be null.
 */
package co.evlevel.fit.core;

import co.evlevel.fit.R;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

/*
* 拉取令牌回调
* */
final class LoginCallback implements ResponseCallback {
    final LoadCallback callback;

    LoginCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("msg");

        // Code 0 means success: value is stored through AppContext.setToken before the callback
        // runs, so onSuccess handlers can read getToken. Any other code shows the server's msg
        // text.
        if (code == 0) {
            AppContext.setToken(jsonObject.optString("value"));
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            ToastUtil.show(message);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        ToastUtil.show(AppContext.getContext().getString(R.string.error_net_fail));
        if (callback != null) {
            callback.onFailure();
        }
    }
}
