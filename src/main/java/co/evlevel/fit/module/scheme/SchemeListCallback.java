/*
 * Handles the scheme history id list response. On the first request the server's list replaces the
 * fragment's ids and clears shown histories only when it is flagged as changed; later pages append
 * their ids and take over the new sortId. Each change to the id list is persisted, reachedEnd
 * records the end flag, and loadMoreSchemes then fetches the history pages.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class SchemeListCallback implements ResponseCallback {
    final SchemeListFragment fragment;
    /**
     * Sort cursor sent with the request; compared with the first-time marker to choose between
     * replacing and appending.
     */
    final long sortId;

    SchemeListCallback(SchemeListFragment fragment, long sortId) {
        this.fragment = fragment;
        this.sortId = sortId;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject json = (JSONObject) result;
        Logger.debug(SchemeListFragment.TAG, json.toString());
        Result r = new Result();
        r.decodeFromJson(json);
        switch (r.code) {
            case 0:
                IdList data = JsonParser.parseIdList((JSONObject) r.value);
                // Without the update flag on a first request, the cached list and shown histories
                // stay as they are.
                if (sortId == IdList.SORT_ID_FIRST_TIME) {
                    // status bit 2: replace the cached id list
                    if ((data.status & IdList.STATUS_LIST_NEED_UPDATE) == IdList.STATUS_LIST_NEED_UPDATE) {
                        fragment.historyIds = data;
                        fragment.schemeHistories = new ArrayList<>();

                        FileStore.saveObject("user/scheme_history_list.fit", fragment.historyIds);
                    }
                } else {
                    fragment.historyIds.idList.addAll(data.idList);
                    fragment.historyIds.sortId = data.sortId;

                    FileStore.saveObject("user/scheme_history_list.fit", fragment.historyIds);
                }

                // status bit 8: no more pages to load
                if ((data.status & IdList.STATUS_LIST_END) == IdList.STATUS_LIST_END) {
                    fragment.reachedEnd = true;
                } else {
                    fragment.reachedEnd = false;
                }

                fragment.loadMoreSchemes();
                break;
            // A non-zero code ends loading without showing a message.
            default:
                fragment.finishLoading();
                break;
        }
    }

    @Override
    public final void onError(Exception e) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.finishLoading();
    }
}
