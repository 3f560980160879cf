package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.LocationList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

/**
 * Every outcome ends in refreshLocationList. Unlike the content and dynamic callbacks, this one
 * leaves the progress dialog alone.
 */
final class CampLocationCallback implements ResponseCallback {

    final CampInfoFragment owner;

    CampLocationCallback(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        if (result.code == 0) {
            // The new list is assigned before decoding. The cached copy is keyed by and tagged
            // with camp.pdId.
            owner.locationList = new LocationList();
            owner.locationList.decodeFromJson((JSONObject) result.value);
            owner.locationList.pdId = owner.camp.pdId;
            String key = CacheKeys.build(
                    "common/location_list_", owner.camp.pdId);
            FileStore.saveObject(key, owner.locationList);
        } else {
            ToastUtil.showToast(result.msg);
        }
        CampInfoFragment.refreshLocationList(owner);
    }

    @Override
    public final void onError(Exception e) {
        CampInfoFragment.refreshLocationList(owner);
    }
}
