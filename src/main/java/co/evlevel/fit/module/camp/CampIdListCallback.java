/*
 * Handles a page of camp ids for CampListFragment and decides how it changes the fragment's id
 * list. The sinceId it was built with separates two cases. SORT_ID_FIRST_TIME means a refresh,
 * which may replace the whole list and clears the shown camps. Any other value appends a further
 * page, and an empty appended page marks the end of the list. Otherwise a successful reply ends in
 * loadNextCamps, which turns the next ids into camps.
 */
package co.evlevel.fit.module.camp;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class CampIdListCallback implements ResponseCallback {
    final CampListFragment fragment;
    /**
     * Cursor this request asked from, compared with SORT_ID_FIRST_TIME to tell a refresh from a
     * next page.
     */
    final long sinceId;

    CampIdListCallback(CampListFragment fragment, long sinceId) {
        this.fragment = fragment;
        this.sinceId = sinceId;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();

        result.decodeFromJson(jsonObject);
        if (result.code == 0) {
            IdList idList = JsonParser.parseIdList((JSONObject) result.value);

            // no refresh
            if (sinceId != IdList.SORT_ID_FIRST_TIME) {
                // sortId is taken even when the page is empty, so the next page starts from the
                // server's cursor. A refresh whose ts is unchanged keeps the cursor of the ids held.
                fragment.campIdList.sortId = idList.sortId;
                // An empty page shows the end view in the footer and sets reachedEnd, so onScroll
                // stops asking for more ids until a refresh clears it.
                if (idList.idList.size() == 0) {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.endView.setVisibility(View.VISIBLE);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.refreshLayout.setRefreshing(false);

                    fragment.reachedEnd = true;
                    fragment.loading = false;

                    return;
                }

                fragment.campIdList.idList.addAll(idList.idList);
                FileStore.saveObject("common/camp_id_list.fit", fragment.campIdList);
            } else {
                // refresh
                if (fragment.campIdList.ts != idList.ts) {
                    if (idList.idList.size() != 0) {
                        fragment.campIdList = idList;
                        fragment.camps = new ArrayList<>();
                        FileStore.saveObject("common/camp_id_list.fit", fragment.campIdList);
                    }
                } else {
                    // Same ts keeps the ids, but clears the shown camps so loadNextCamps rebuilds
                    // the first page from index 0.
                    fragment.camps = new ArrayList<>();
                }
            }

            fragment.loadNextCamps();
        } else {
            // A non-zero code clears the footer and the loading flag, so a later scroll can try
            // again.
            fragment.hideFooterLoading();
        }
    }

    @Override
    public final void onFailure(Exception reason) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.hideFooterLoading();
    }
}
