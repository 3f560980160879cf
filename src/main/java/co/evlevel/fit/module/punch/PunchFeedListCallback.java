/*
 * Handles the response to a request for feed contents that FeedRepository did not hold. On result
 * code 0 each parsed feed is cached in FeedRepository and the fragment's loadFeeds runs for the
 * same window; any other code shows the server message, and a network error shows a fixed message,
 * both ending with finishLoading so the loading flag is cleared.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Result;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PunchFeedListCallback implements ResponseCallback {

    final PunchListFragment fragment;
    /**
     * Window size computed by loadMissingFeeds, passed back unchanged so loadFeeds covers the same
     * ids.
     */
    final int count;

    PunchFeedListCallback(PunchListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject)response;
        Logger.debug(PunchListFragment.TAG, json.toString());

        Result result = new Result();
        result.decodeFromJson(json);

        if (result.code == 0) {
            List<Feed> newFeeds = JsonParser.parseFeedList((JSONArray) result.value);
            for (Feed feed : newFeeds) {
                FeedRepository.cacheFeed(feed);
            }
            fragment.loadFeeds(count);
        } else {
            ToastUtil.show(result.msg);
            fragment.finishLoading();
        }
    }

    @Override
    public final void onError(Exception e) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.finishLoading();
    }
}
