/*
 * Wraps another ResponseCallback for a request whose result is a group. It decodes the Result
 * envelope, passes a parsed Group to the wrapped callback on code 0 and shows the server message
 * otherwise. The loading dialog is dismissed on every path. Network errors dismiss the dialog and
 * show a toast, so the wrapped callback only ever receives successful results.
 */
package co.evlevel.fit.logic;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import org.json.JSONObject;

public final class GroupCallback implements ResponseCallback {
    final LoadingDialog dialog;
    final ResponseCallback callback;

    public GroupCallback(LoadingDialog dialog, ResponseCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response){
        JSONObject json = (JSONObject) response;
        Result res = new Result();
        res.decodeFromJson(json);

        if (res.code == 0) {
            Group group = JsonParser.parseGroup((JSONObject) res.value);
            this.callback.onResponse(group);
        } else {
            ToastUtil.showMessage(res.msg);
        }

        this.dialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        this.dialog.dismiss();
        ToastUtil.show(R.string.error_net_fail);
    }

}
