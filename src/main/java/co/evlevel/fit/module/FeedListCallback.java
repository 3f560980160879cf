/*
 * Handles one page of feed details. On code 0 every parsed feed is cached in FeedRepository, and
 * then HomeFragment.onFeedPageLoaded is told which page arrived, so lookups through
 * FeedRepository.getFeed find them. A non-zero code shows the server message and a network failure
 * a fixed error; both end the loading state.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedListCallback implements ResponseCallback {
    final HomeFragment fragment;
    final int page;

    FeedListCallback(HomeFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject)obj;
        Logger.debug(HomeFragment.TAG, json.toString());
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            final List<Feed> feedList = JsonParser.parseFeedList((JSONArray) result.value);
            for (Feed feed : feedList) {
                FeedRepository.cacheFeed(feed);
            }
            // Runs only after every feed of the page is cached.
            HomeFragment.onFeedPageLoaded(fragment, page);
        }
        else {
            ToastUtil.show(result.msg);
            fragment.finishLoading();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.finishLoading();
    }
}
