/*
 * Handles the response to requesting a scheme from the test result screen. On success with a
 * positive scheme id it caches the scheme, marks the user as having a scheme and replaces the
 * screen with the scheme view; a failure code shows the server message. The loading dialog is
 * dismissed in every case.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.User;

import org.json.JSONObject;

final class SchemeConfirmCallback implements ResponseCallback {
    final TestResultFragment fragment;

    SchemeConfirmCallback(TestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object content) {
        JSONObject json = (JSONObject) content;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            Scheme scheme = JsonParser.parseScheme((JSONObject) result.value);
            // An id of zero or below is ignored, apart from the dialog dismissal below.
            if (scheme.id > 0) {
                // Stored both as the current scheme, which TestResultFragment reads to decide
                // whether a scheme is active, and under its per-id key.
                FileStore.saveObject("user/scheme_current.fit", scheme);

                FileStore.saveObject(CacheKeys.build("user/scheme_", scheme.id), scheme);

                User user = AppState.getUser();
                user.isSchemaExist = true;
                AppState.saveUser(user);

                TestResultFragment.goToScheme(fragment);
            }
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
