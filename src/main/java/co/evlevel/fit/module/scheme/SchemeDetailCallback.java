/*
 * Handles a scheme detail response for the scheme list: a scheme with a non-zero id is cached
 * under its per-id key and then shown by the fragment, and an error code shows the server message.
 * The loading dialog is dismissed on every path.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.Scheme;

import org.json.JSONObject;

final class SchemeDetailCallback implements ResponseCallback {
    final SchemeListFragment fragment;

    SchemeDetailCallback(SchemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject json = (JSONObject) result;
        Result r = new Result();
        r.decodeFromJson(json);
        if (r.code == 0) {
            Scheme scheme = JsonParser.parseScheme((JSONObject) r.value);
            // Unlike the confirm callback, negative ids pass here; only zero is skipped.
            if (scheme.id != 0) {
                // The cache is written before showSchemeDetail is called.
                FileStore.saveObject(CacheKeys.build("user/scheme_", scheme.id), scheme);

                fragment.showSchemeDetail(scheme.id);
            }
        } else {
            ToastUtil.show(r.msg);
        }

        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
