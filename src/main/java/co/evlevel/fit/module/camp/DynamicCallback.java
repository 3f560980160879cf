/*
 * Receives dynamics for the pdIds that loadDynamics asked for. Each one replaces the entry for its
 * pdId in the fragment's dynamicMap and is written to the per-pdId cache that loadDynamics reads
 * first. The list is then redrawn so rows show the new data. Error codes and failures leave the
 * cached dynamics in place.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class DynamicCallback implements ResponseCallback {
    final CampListFragment fragment;

    DynamicCallback(CampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();

        result.decodeFromJson(jsonObject);
        if (result.code == 0) {
            ArrayList<Dynamic> dynamicList = (ArrayList<Dynamic>) JsonParser.parseDynamicList((JSONObject) result.value);

            for (final Dynamic dynamic : dynamicList) {
                fragment.dynamicMap.put(dynamic.pdId, dynamic);
                FileStore.saveObject(CacheKeys.build("user/camp_dynamic_", dynamic.pdId), dynamic);
            }

            fragment.refreshAdapter();
        }
    }

    @Override
    public final void onFailure(Exception reason) {

    }
}
