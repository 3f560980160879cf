/*
 * Handles a page of comments for CampInfoFragment. On code 0 each comment in the reply's value
 * array is decoded, saved to the file store under a key built from its id and put into the owner's
 * in-memory commentCache. Whatever the code, the owner then appends count comments, the number
 * given at construction, and hides the loading indicator. A network error only hides the
 * indicator, so nothing is appended.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Comment;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CampCommentCallback implements ResponseCallback {

    final CampInfoFragment owner;
    final int count;

    CampCommentCallback(CampInfoFragment owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        Logger.debug(CampInfoFragment.TAG, "comment result = %s", r);
        if (result.code == 0) {
            // The array is read from the raw reply rather than from result.value.
            JSONArray jsonArray = r.optJSONArray("value");
            List<Comment> comments;
            if (jsonArray == null) {
                // A reply without a value array yields an empty list, so nothing is cached yet
                // appendComments still runs.
                comments = Collections.emptyList();
            } else {
                comments = new ArrayList<Comment>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    Comment comment = new Comment();
                    comment.decodeFromJson(item);

                    comments.add(comment);
                }
            }

            Iterator<Comment> commentIterator = comments.iterator();
            while (commentIterator.hasNext()) {
                Comment comment = commentIterator.next();
                String key = CacheKeys.build(
                        "common/comment_", comment.id);
                // Each comment goes to both the file store and the memory cache, under the same
                // id.
                FileStore.saveObject(key, comment);
                owner.commentCache.put(comment.id, comment);
            }
        }

        Logger.debug(CampInfoFragment.TAG, "count: from B");
        // Runs for non-zero codes too, drawing on whatever the cache already holds.
        CampInfoFragment.appendComments(owner, count);
        owner.hideCommentLoading();
    }

    @Override
    public final void onError(Exception e) {
        Logger.error(CampInfoFragment.TAG, "error = %s", e.toString());
        owner.hideCommentLoading();
    }

}
