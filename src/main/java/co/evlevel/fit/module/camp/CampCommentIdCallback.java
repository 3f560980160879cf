/*
 * Handles the comment id list reply for CampInfoFragment. A sinceId equal to SORT_ID_FIRST_TIME
 * marks a refresh: the held id list is replaced, and commentList emptied, only when the reply's ts
 * differs and it carries ids. Any other sinceId marks a later page, whose ids are appended to the
 * held list. In both cases the held list is saved under a key built from camp.id and
 * loadNextComments follows. A non-zero code or a network error only hides the loading indicator.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class CampCommentIdCallback implements ResponseCallback {

    final CampInfoFragment owner;
    final long sinceId;

    CampCommentIdCallback(CampInfoFragment owner, long sinceId) {
        this.owner = owner;
        this.sinceId = sinceId;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        Logger.debug(CampInfoFragment.TAG, "comment list: %s", r.toString());
        switch (result.code) {
            case 0:
                IdList idList = JsonParser.parseIdList(
                        (JSONObject) result.value);

                if (sinceId != IdList.SORT_ID_FIRST_TIME) { // 获取更多评论ID
                    // sortId is copied from every later page. A refresh whose ts is unchanged
                    // keeps the cursor of the ids held.
                    owner.commentIdList.sortId = idList.sortId;
                    // An empty later page shows the list end and returns before loadNextComments,
                    // after sortId has already been updated.
                    if (idList.idList.size() == 0) { // 全部更新完毕
                        CampInfoFragment.showCommentListEnd(owner);
                        return;
                    }
                    // The appended ids are saved at once, so the cached list grows with every
                    // page.
                    owner.commentIdList.idList.addAll(idList.idList);

                    String key = CacheKeys.build(
                            "common/comment_id_list_", owner.camp.id);
                    FileStore.saveObject(key, owner.commentIdList);
                } else if (owner.commentIdList.ts != idList.ts
                        && idList.idList.size() != 0) { // 更新评论 ID 列表
                    // Replacing the ids also drops commentList, so comments are loaded again from
                    // the start of the new list.
                    owner.commentIdList = idList;
                    owner.commentList = new ArrayList<>();

                    String key = CacheKeys.build(
                            "common/comment_id_list_", owner.camp.id);
                    FileStore.saveObject(key, owner.commentIdList);
                }

                // Also runs after a refresh that changed nothing, continuing from the ids already
                // held.
                owner.loadNextComments();
                break;
            default:
                owner.hideCommentLoading();
                break;
        }
    }

    @Override
    public final void onError(Exception e) {
        owner.hideCommentLoading();
    }
}
