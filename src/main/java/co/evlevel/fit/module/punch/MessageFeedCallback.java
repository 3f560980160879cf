/*
 * Handles the answer to the content request made when a message row is tapped. The response is
 * decoded into a Result; the first feed of its list is stored in FeedRepository and passed to
 * FeedDetailActivity in the intent under "feed".
 */
package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The check-in of a tapped message: it is cached and its detail opened. The loading dialog is
 * dismissed on every path.
 */
final class MessageFeedCallback implements ResponseCallback {
    final MessageListFragment fragment;

    MessageFeedCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        fragment.loadingDialog.dismiss();
        Result result = new Result();
        result.decodeFromJson((JSONObject) response);
        // A non-zero code is treated like an empty list, so both show the server's msg and open
        // nothing; only the first feed is used even if more arrive.
        List<Feed> feeds = result.code == 0 ? JsonParser.parseFeedList((JSONArray) result.value) : new ArrayList<Feed>();
        if (feeds.isEmpty()) {
            ToastUtil.show(result.msg);
            return;
        }
        FeedRepository.cacheFeed(feeds.get(0));
        Intent intent = new Intent(fragment.getActivity(), FeedDetailActivity.class);
        intent.putExtra("feed", feeds.get(0));
        fragment.startActivity(intent);
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(R.string.error_net_fail);
    }
}
