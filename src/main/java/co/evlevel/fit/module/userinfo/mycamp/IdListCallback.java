/*
 * Handles a page of camp ids. With sortId -1 it is a first page or refresh: a changed ts with ids
 * replaces the fragment's idList and clears campList, a changed ts with no ids swaps in
 * EmptyCampFragment, and an unchanged ts keeps everything. Any other sortId appends the page to
 * idList. Except for an empty later page, it then calls loadMoreCamps to bind camps to the ids.
 * The id list is saved to the same file loadInitialData reads.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class IdListCallback implements ResponseCallback {

    final MyCampListFragment fragment;

    /**
     * Cursor the page was requested with; -1 marks a first-page request.
     */
    final long sortId;

    IdListCallback(MyCampListFragment fragment, long sortId) {
        this.fragment = fragment;
        this.sortId = sortId;
    }

    @Override
    public final void onSuccess(Object body) {

        JSONObject jo = (JSONObject) body;
        Result r = new Result();
        r.decodeFromJson(jo);
        JSONObject value;

        if (r.code == 0) {
            value = (JSONObject) r.value;
            IdList list = JsonParser.parseIdList(value);
            if (sortId != -1L) {
                // A later page moves the paging cursor. A refresh whose ts is unchanged keeps the
                // cursor that goes with the ids already held.
                this.fragment.idList.sortId = list.sortId;
                // An empty later page shows the end marker and sets reachedEnd, so onScroll stops
                // asking until a refresh.
                if (list.idList.size() == 0) {
                    fragment.footer.setVisibility(View.VISIBLE);
                    fragment.endView.setVisibility(View.VISIBLE);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.reachedEnd = true;
                    fragment.loading = false;
                    return;
                }
                fragment.idList.idList.addAll(list.idList);

                FileStore.saveObject("user/my_camp_id_list.fit",
                        fragment.idList);
            } else if (fragment.idList.ts != list.ts) {
                if (list.idList.size() != 0) {
                    // campList is rebuilt from scratch because its entries are matched to idList
                    // by position.
                    fragment.idList = list;
                    fragment.campList = new ArrayList<>();
                    FileStore.saveObject("user/my_camp_id_list.fit",
                            fragment
                            .idList);
                } else {
                    EmptyCampFragment emptyFragment = new EmptyCampFragment();
                    FragmentUtils.replaceFragment(
                            fragment.getFragmentManager(), emptyFragment, false,
                            null);
                }
            }

            // When every id already has a camp, count is zero, so this only refreshes the adapter
            // and hides the footer.
            fragment.loadMoreCamps();
        } else {
            // A non-zero code only hides the footer and spinner, with no toast, unlike the other
            // callbacks.
            fragment.hideLoadingFooter();
        }
    }

    @Override
    public final void onFailure(Exception error) {

        fragment.hideLoadingFooter();
        ToastUtil.show(this.fragment.getString(R.string.error_net_fail));
    }
}
