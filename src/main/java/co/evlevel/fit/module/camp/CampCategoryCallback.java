/*
 * Handles the reply of a category request for CampInfoFragment: code 0 decodes the JSON array in
 * result.value into owner.categories and reapplies the graduate notice count, while any other code
 * shows the server message as a toast.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.CategoryList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the categories. The category tiles are refreshed on success, on a server error and on a
 * network error alike.
 */
final class CampCategoryCallback implements ResponseCallback {

    final CampInfoFragment owner;

    CampCategoryCallback(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject r = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(r);
        if (result.code == 0) {
            CategoryList categories = new CategoryList();
            categories.decodeFromJson((JSONArray) result.value);
            owner.categories = categories;
            // Runs only after the new list is stored; on a failure the earlier categories stay in
            // place.
            CampInfoFragment.updateNotifyCount(owner, owner.graduateNotify);
        } else {
            ToastUtil.showToast(result.msg);
        }
        CampInfoFragment.refreshCategoryViews(owner);
    }

    @Override
    public final void onError(Exception e) {
        // The exception itself is not used or logged.
        CampInfoFragment.refreshCategoryViews(owner);
    }
}
