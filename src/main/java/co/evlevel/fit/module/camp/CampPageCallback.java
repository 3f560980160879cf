/*
 * Receives the camps that loadNextCamps requested for ids whose cached copy was missing or stale.
 * On success each camp is cached under its id and put in campMap. appendCachedCamps then adds the
 * whole page of count ids, taking the rest from campMap. Each outcome ends the footer loading.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class CampPageCallback implements ResponseCallback {
    final CampListFragment fragment;
    /**
     * Size of the page worked out in loadNextCamps, counting ids resolved from cache, not only
     * those requested.
     */
    final int count;

    CampPageCallback(CampListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();

        result.decodeFromJson(jsonObject);
        if (result.code == 0) {
            ArrayList<Camp> camps = (ArrayList<Camp>) JsonParser.parseCampList((JSONObject) result.value);

            for (final Camp camp : camps) {
                FileStore.saveObject(CacheKeys.build("common/camp_", camp.id), camp);
                fragment.campMap.put(camp.id, camp);
            }

            fragment.appendCachedCamps(count);
        } else {
            // On an error code nothing is appended, so camps.size() is unchanged and the next
            // scroll retries the same page.
            ToastUtil.show(result.msg);
        }

        fragment.hideFooterLoading();
    }

    @Override
    public final void onFailure(Exception reason) {
        fragment.hideFooterLoading();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
