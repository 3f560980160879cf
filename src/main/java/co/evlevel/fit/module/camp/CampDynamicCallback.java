/*
 * Handles the camp dynamic reply for CampInfoFragment. On code 0 the first Dynamic of the parsed
 * list becomes owner.dynamic and is saved under a key built from camp.pdId; any other code shows
 * the server message. Every outcome, network errors included, then updates the dynamic info and
 * dismisses the loading dialog, in that order.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Result;

import java.util.List;

import org.json.JSONObject;

final class CampDynamicCallback implements ResponseCallback {

    final CampInfoFragment owner;

    CampDynamicCallback(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        if (result.code == 0) {
            List<Dynamic> dynamics = JsonParser.parseDynamicList((JSONObject) result.value);
            // An empty list keeps the owner's earlier dynamic, which the next lines save again
            // under the same key.
            if (dynamics.size() > 0) {
                Dynamic dynamic = dynamics.get(0);
                owner.dynamic = dynamic;
            }
            String key = CacheKeys.build("user/camp_dynamic_", owner.camp.pdId);
            FileStore.saveObject(key, owner.dynamic);
        } else {
            ToastUtil.showToast(result.msg);
        }
        owner.updateDynamicInfo();
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        owner.updateDynamicInfo();
        owner.loadingDialog.dismiss();
    }
}
