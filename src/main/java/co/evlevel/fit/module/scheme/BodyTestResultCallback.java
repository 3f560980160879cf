/*
 * Handles the body test submission response: on success it stores the parsed result, refreshes the
 * user and opens the result screen, otherwise it shows the server message. The fragment's loading
 * dialog is dismissed on every path, including a network error.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class BodyTestResultCallback implements ResponseCallback {
    final BodyTestFragment fragment;

    BodyTestResultCallback(BodyTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object content) {
        JSONObject json = (JSONObject) content;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            // TestResultFragment loads this same path in onCreate, and the result is written
            // before openBodyTestResult is called.
            FileStore.saveObject("user/body_test_result.fit",
                    JsonParser.parseBodyTestResult((JSONObject) result.value));

            AppState.refreshUser();

            fragment.openBodyTestResult();
        } else {
            ToastUtil.show(result.msg);
        }

        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
