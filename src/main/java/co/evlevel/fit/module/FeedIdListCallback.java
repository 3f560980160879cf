/*
 * Handles a feed id list response. On code 0 it parses the ids and then either replaces the
 * fragment's id list and clears its feeds, on a first load flagged for update, or appends the new
 * page. In both cases the list is saved, noMoreFeeds is set from the end flag, and the fragment
 * then loads the missing feeds. Any other code, or a network failure, ends the loading state; only
 * the failure also shows a toast.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * sortId -1 marks a fresh load that may replace the stored id list. Any other value appends the
 * next page to it.
 */
final class FeedIdListCallback implements ResponseCallback {
    final HomeFragment fragment;
    final long sortId;

    FeedIdListCallback(HomeFragment fragment, long sortId) {
        this.fragment = fragment;
        this.sortId = sortId;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject)obj;
        Logger.debug(HomeFragment.TAG, json.toString());
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0: {
                final IdList idList = JsonParser.parseIdList((JSONObject) result.value);
                if (sortId == IdList.SORT_ID_FIRST_TIME) {
                    // On a first load without the update flag, the stored list and feeds are kept
                    // as they are, but loading still goes on below.
                    if ((idList.status & IdList.STATUS_LIST_NEED_UPDATE) == IdList.STATUS_LIST_NEED_UPDATE) {
                        fragment.feedIdList = idList;
                        fragment.feeds = new ArrayList<>();
                        FileStore.saveObject("user/group_feed_id_list.fit", fragment.feedIdList);
                    }
                }
                else {
                    // Appending needs feedIdList already set by an earlier load. The response's
                    // sortId replaces the stored one.
                    fragment.feedIdList.idList.addAll(idList.idList);
                    fragment.feedIdList.sortId = idList.sortId;
                    FileStore.saveObject("user/group_feed_id_list.fit", fragment.feedIdList);
                }

                // The mask is compared with itself, so every bit of STATUS_LIST_END must be set;
                // otherwise noMoreFeeds is cleared again.
                if ((idList.status & IdList.STATUS_LIST_END) == IdList.STATUS_LIST_END) {
                    fragment.noMoreFeeds = true;
                }
                else {
                    fragment.noMoreFeeds = false;
                }
                fragment.loadMissingFeeds();
                break;
            }
            default:
                // A non-zero code ends loading without any message, unlike a network failure.
                fragment.finishLoading();
                break;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.finishLoading();
    }
}
