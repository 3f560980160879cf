/*
 * Loads one page of scheme histories for the list fragment. Decoded histories are saved to the
 * file store and merged into the fragment's historyCache, then the next count ids of historyIds,
 * starting where schemeHistories ends, are appended in id-list order using the cache.
 * finishLoading runs on every path, including a failure code or a missing list.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.SchemeHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SchemeHistoryPageCallback implements ResponseCallback {
    final SchemeListFragment fragment;
    /**
     * Number of ids this page is expected to append.
     */
    final int count;

    SchemeHistoryPageCallback(SchemeListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject json = (JSONObject) result;
        Logger.debug(SchemeListFragment.TAG, json.toString());
        Result r = new Result();
        r.decodeFromJson(json);
        if (r.code == 0) {
            JSONArray array = ((JSONObject) r.value).optJSONArray("schemeList");
            if (array != null) {
                List<SchemeHistory> newHistories = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    SchemeHistory history = new SchemeHistory();
                    history.decodeFromJson(item);
                    newHistories.add(history);
                }

                for (SchemeHistory history : newHistories) {
                    FileStore.saveObject(CacheKeys.build("user/sheme_history_",
                            history.mySchemeId), history);
                    // The cache is keyed by mySchemeId, matching the id values held in historyIds.
                    fragment.historyCache.put(history.mySchemeId, history);
                }

                // With 10 histories already shown and count 5, ids at positions 10 through 14 are
                // looked up.
                int localCount = fragment.schemeHistories.size();
                for (int i = 0; i < count; i++) {
                    Id id = fragment.historyIds.idList.get(i + localCount);
                    SchemeHistory history = fragment.historyCache.get(id.id);
                    // An id the server did not return gets a placeholder decoded from an empty
                    // object, so positions stay aligned with the id list.
                    if (history == null) {
                        history = new SchemeHistory();
                        history.decodeFromJson(new JSONObject());
                    }

                    fragment.schemeHistories.add(history);
                }

                // Only reached when the response carried a history array.
                fragment.updateHistoryAdapter();
            }
        } else {
            ToastUtil.show(r.msg);
        }
        fragment.finishLoading();
    }

    @Override
    public final void onError(Exception e) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.finishLoading();
    }
}
