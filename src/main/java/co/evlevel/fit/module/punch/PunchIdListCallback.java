/*
 * Handles the response to an id-list request and decides what the list fragment loads next. On
 * result code 0 the returned ids either replace the fragment's list (first page carrying the
 * update flag) or are appended to it (later pages), the list is saved to FileStore under the
 * user's key, reachedEnd follows the end flag, and loadMissingFeeds continues the load. Other
 * codes and network errors end with finishLoading.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles id-list responses. requestedSortId holds the sortId sent, so -1 means first page or refresh,
 * and anything else means the next page.
 */
final class PunchIdListCallback implements ResponseCallback {

    final PunchListFragment fragment;
    final long requestedSortId;

    PunchIdListCallback(PunchListFragment fragment, long requestedSortId) {
        this.fragment = fragment;
        this.requestedSortId = requestedSortId;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject)response;
        Logger.debug(PunchListFragment.TAG, json.toString());

        Result result = new Result();
        result.decodeFromJson(json);

        // A non-zero code ends the load with no message shown.
        switch (result.code) {
            case 0:
                IdList idList = JsonParser.parseIdList((JSONObject) result.value);

                //如果是下拉刷新
                if (requestedSortId == IdList.SORT_ID_FIRST_TIME) {
                    // Without the update flag the current idList and loaded feeds are kept as they
                    // are.
                    if ((idList.status & IdList.STATUS_LIST_NEED_UPDATE) == IdList.STATUS_LIST_NEED_UPDATE) {
                        //用最新的idList，掷空缓存
                        fragment.idList = idList;
                        // Feeds are cleared because they must line up with idList by position;
                        // loadMissingFeeds then starts again at index 0.
                        fragment.feeds = new ArrayList();

                        //缓存idList
                        String cacheKey = CacheKeys.build("user/feed_personal_feed_id_list_", fragment.user.id);
                        FileStore.saveObject(cacheKey, fragment.idList);
                    }
                } else {
                    //如果是滚动到底自动加载，加入新增idList到缓存
                    fragment.idList.idList.addAll(idList.idList);
                    // Taking the returned sortId lets the next loadMore request the page after
                    // this one.
                    fragment.idList.sortId = idList.sortId;

                    //缓存idList
                    String cacheKey = CacheKeys.build("user/feed_personal_feed_id_list_", fragment.user.id);
                    FileStore.saveObject(cacheKey, fragment.idList);
                }
                // Bit 8 of the returned status marks the last page.
                if ((idList.status & IdList.STATUS_LIST_END) == IdList.STATUS_LIST_END) {
                    // Set on both branches, so a refresh can clear an earlier end state.
                    fragment.reachedEnd = true;
                } else {
                    fragment.reachedEnd = false;
                }

                // Runs on every code-0 path; the callbacks it starts are what finish the load.
                fragment.loadMissingFeeds();

                break;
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
