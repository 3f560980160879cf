package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.ContentList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

/**
 * Handles the camp content list reply. The list refresh and the dialog dismissal run on success,
 * on a server error and on a network error.
 */
final class CampContentCallback implements ResponseCallback {

    final CampInfoFragment owner;

    CampContentCallback(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        if (result.code == 0) {
            ContentList contentList = new ContentList();
            contentList.decodeFromJson((JSONObject) result.value);
            owner.contentList = contentList;
            // Tags the decoded list with the camp's pdId and caches it under pdId, where
            // onCreateView reads it.
            owner.contentList.pdId = owner.camp.pdId;
            String key = CacheKeys.build(
                    "common/content_list_", owner.camp.pdId);
            FileStore.saveObject(key, owner.contentList);
        } else {
            ToastUtil.showToast(result.msg);
        }
        CampInfoFragment.refreshContentList(owner);
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {
        CampInfoFragment.refreshContentList(owner);
        owner.loadingDialog.dismiss();
    }
}
