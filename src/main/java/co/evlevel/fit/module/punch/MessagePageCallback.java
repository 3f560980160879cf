package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One step of a page of messages: the ids (/user/unread/id/list) when ids is true, otherwise the
 * messages of those ids (/user/unread). A non-zero code shows the server's message and a network
 * failure the error; both end the loading.
 */
final class MessagePageCallback implements ResponseCallback {
    final MessageListFragment fragment;
    final boolean ids;

    MessagePageCallback(MessageListFragment fragment, boolean ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public final void onSuccess(Object response) {
        Result result = new Result();
        result.decodeFromJson((JSONObject) response);
        if (result.code != 0) {
            ToastUtil.show(result.msg);
            fragment.finishLoading();
        } else if (ids) {
            fragment.loadMessages(JsonParser.parseIdList((JSONObject) result.value));
        } else {
            fragment.loadSenders((JSONArray) result.value);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(R.string.error_net_fail);
        fragment.finishLoading();
    }
}
