/*
 * Handles the member-id page response for GroupMembersFragment. On code 0 it parses an IdList. For
 * a first page, it replaces the fragment's ids and clears members only when the server sets the
 * update flag. For a later page, it appends the ids and advances the cursor. It then records the
 * end flag and moves on to loading user details. Any other code, or a failure, hides the footer,
 * which clears the fragment's loading flag.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class IdListCallback implements ResponseCallback {
    final GroupMembersFragment fragment;
    final long requestedSortId;

    IdListCallback(GroupMembersFragment fragment, long sortId) {
        this.fragment = fragment;
        this.requestedSortId = sortId;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        Logger.debug(GroupMembersFragment.TAG, json.toString());
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                IdList idList = JsonParser.parseIdList((JSONObject) result.value);
                // For a first page without the update flag, the existing ids and members stay, and
                // only the end flag and user loading below apply.
                if (this.requestedSortId == IdList.SORT_ID_FIRST_TIME) {
                    if ((IdList.STATUS_LIST_NEED_UPDATE & idList.status) == IdList.STATUS_LIST_NEED_UPDATE) {
                        this.fragment.idList = idList;
                        this.fragment.members = new ArrayList();
                    }
                } else {
                    this.fragment.idList.idList.addAll(idList.idList);
                    this.fragment.idList.sortId = idList.sortId;
                }

                if ((IdList.STATUS_LIST_END & idList.status) == IdList.STATUS_LIST_END)
                    this.fragment.reachedEnd = true;
                else {
                    this.fragment.reachedEnd = false;
                }

                this.fragment.loadUserDetails();
                break;
            default:
                fragment.hideFooter();
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(this.fragment.getString(R.string.error_net_fail));
        this.fragment.hideFooter();
    }
}
