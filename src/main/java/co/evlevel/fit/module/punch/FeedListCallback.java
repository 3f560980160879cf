/*
 * Handles the server reply carrying feed contents for a page of ids. On code 0 the value is parsed
 * into Feed objects that are cached one by one before the fragment loads their owners; an error
 * code shows the server message and a network failure a generic error, and both then call
 * onLoadFailed.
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

/**
 * Feeds are only cached here, and page is passed unchanged to loadFeedOwners. The visible list is filled
 * later, once users load.
 */
final class FeedListCallback implements ResponseCallback {
    final FeedDetailFragment fragment;
    final int page;

    FeedListCallback(FeedDetailFragment feedDetailFragment, int frontIndex) {
        fragment = feedDetailFragment;
        this.page = frontIndex;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        // The raw reply is logged at debug level before decoding.
        Logger.debug(FeedDetailFragment.logTag, json.toString());

        Result<Object> result = new Result<>();
        result.decodeFromJson(json);

        switch (result.code) {
            case 0: {
                // A code 0 reply must carry a JSON array here; any other value type makes this
                // cast throw.
                JSONArray array = (JSONArray) result.value;
                List<Feed> feeds = JsonParser.parseFeedList(array);
                for (Feed feed : feeds) {
                    FeedRepository.cacheFeed(feed);
                }
                // Runs only after every feed is cached, so the later page fill can find them in
                // FeedRepository.
                FeedDetailFragment.loadFeedOwners(fragment, page);
                break;
            }

            default: {
                ToastUtil.show(result.msg);
                fragment.onLoadFailed();
                break;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Fragment.getString needs the fragment attached to an activity when this failure arrives.
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.onLoadFailed();
    }
}
