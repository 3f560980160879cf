/*
 * Handles the reply to a camp-detail request made by loadMoreCamps. It decodes each returned camp
 * and caches it both on disk and in the fragment's campMap. It then appends the next count camps
 * to campList in idList order and refreshes the adapter. The footer is hidden in every outcome,
 * which also clears the fragment's loading flag.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.MyCamp;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CampListCallback implements ResponseCallback {

    final MyCampListFragment fragment;

    /**
     * How many ids past the current end of campList this batch covers, fixed when the request was
     * made.
     */
    final int count;

    CampListCallback(MyCampListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onSuccess(Object body) {

        JSONObject jo = (JSONObject) body;
        Result r = new Result();
        r.decodeFromJson(jo);
        if (r.code == 0) {
            JSONArray value = (JSONArray) r.value;

            ArrayList<MyCamp> camps = new ArrayList<>();
            if (value != null) {
                for (int i = 0; i < value.length(); i++) {
                    JSONObject joCamp = value.optJSONObject(i);
                    MyCamp c = new MyCamp();
                    c.decodeFromJson(joCamp);
                    camps.add(c);
                }
            }

            for (MyCamp camp : camps) {
                FileStore.saveObject(
                        CacheKeys.cacheKey(
                                "user/my_camp_",
                                camp.id),
                        camp
                );
                fragment.campMap.put(camp.id, camp);
            }

            int total = fragment.campList.size();

            // Camps are taken from the map rather than in response order, so campList[i] stays
            // matched to idList[i]. For example, with 10 camps shown and count 5, ids 10 to 14 are
            // appended. An id the server did not return gets an empty MyCamp placeholder.
            for (int i = 0; i < count; i++) {
                Id id = fragment.idList.idList.get(i + total);
                MyCamp c = fragment.campMap.get(id.id);
                if (c == null) {
                    c = new MyCamp();
                }
                fragment.campList.add(c);
            }

            fragment.refreshAdapter();
        } else {
            ToastUtil.show(r.msg);
        }

        fragment.hideLoadingFooter();
    }

    @Override
    public final void onFailure(Exception error) {

        fragment.hideLoadingFooter();
        ToastUtil.show(this.fragment.getString(R.string.error_net_fail));
    }
}
