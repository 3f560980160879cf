/*
 * Handles the server reply carrying the feed id list for the detail screen. On code 0 it takes the
 * first IdList in the reply, or a new empty one, merges it into fragment.feedIdList according to
 * sortId, sets isEnd from the end flag and asks the fragment to fetch feeds not yet loaded. An
 * error code or network failure ends in onLoadFailed.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A sortId of -1 is a first load: the list replaces the fragment's only when status bit 2 is set,
 * and loaded feeds are reset. Otherwise the ids are appended and sortId moves on.
 */
final class GroupLoadCallback implements ResponseCallback {
    final FeedDetailFragment fragment;
    final long sortId;

    GroupLoadCallback(FeedDetailFragment feedDetailFragment, long sortId) {
        this.fragment = feedDetailFragment;
        this.sortId = sortId;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Logger.debug(FeedDetailFragment.logTag, json.toString());
        Result<Object> result = new Result<>();
        result.decodeFromJson(json);

        switch (result.code) {
            case 0: {
                JSONArray array = (JSONArray) result.value;
                List<IdList> idLists = JsonParser.parseIdListList(array);
                IdList list;
                // An empty reply array still goes through the merge and end-flag steps with a
                // fresh IdList.
                if (idLists.size() > 0) {
                    list = idLists.get(0);
                } else {
                    list = new IdList();
                }

                if (sortId == IdList.SORT_ID_FIRST_TIME) {
                    // A mask test, true only when the flag's bits are all set: with a flag of 4,
                    // status 5 gives 5 & 4 = 4 and passes, status 3 gives 0 and fails.
                    if ((list.status & IdList.STATUS_LIST_NEED_UPDATE) == IdList.STATUS_LIST_NEED_UPDATE) {
                        fragment.feedIdList = list;
                        // FeedPageLoader starts at feeds.size() in the id list, so a new empty
                        // list restarts paging at the first id.
                        fragment.feeds = new ArrayList<Feed>();
                        FeedRepository.cacheCommentIdList(fragment.feedIdList);
                    }
                } else {
                    // Needs a feedIdList from an earlier load; loaded feeds are kept, so the next
                    // page continues after them.
                    fragment.feedIdList.idList.addAll(list.idList);
                    // The reply's sortId replaces the old one so the next request continues from
                    // it.
                    fragment.feedIdList.sortId = list.sortId;
                    FeedRepository.cacheCommentIdList(fragment.feedIdList);
                }

                // isEnd is set on every reply, so a later page without the end flag clears it.
                if ((list.status & IdList.STATUS_LIST_END) == IdList.STATUS_LIST_END) {
                    fragment.isEnd = true;
                } else {
                    fragment.isEnd = false;
                }

                // Called even when a first load left the list unchanged.
                fragment.fetchMissingFeeds();
                break;
            }

            default: {
                // Unlike network failures, an error code shows no toast.
                fragment.onLoadFailed();
                break;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.onLoadFailed();
    }
}
