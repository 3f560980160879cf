/*
 * Handles a group id list response. On code 0 with at least one id, it shows the loading dialog
 * and requests the group of the first id. The request is sized by how many cells fit across the
 * screen and carries a GroupDetailCallback holding this callback and the id list. A non-zero code
 * shows the server message and a network failure a fixed error.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IdListCallback implements ResponseCallback {
    final HomeFragment fragment;

    IdListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject)obj;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            IdList idList = JsonParser.parseIdListFromArray((JSONArray) result.value);
            if (idList.idList.size() > 0) {
                // Cells of 33dp that fit in the width less 45dp, with integer division: a 1080px
                // screen at 3x density gives (1080 - 135) / 99 = 9.
                final int cellCount = (DeviceUtils.getScreenWidth(fragment.getActivity())
                        - DeviceUtils.dpToPx(fragment.getActivity(), 45.0F))
                        / DeviceUtils.dpToPx(fragment.getActivity(), 33.0F);
                try {
                    fragment.loadingDialog.showDialog();
                    NetworkManager.addRequest(HomeFragment.TAG,
                            ApiRequests.getGroup(idList.idList.get(0).id, cellCount, new GroupDetailCallback(this, idList)));
                }
                catch (JSONException e) {
                    // If building the request throws, the dialog is dismissed and no request is
                    // sent.
                    fragment.loadingDialog.dismiss();
                }
            }
        } else {
            ToastUtil.show(result.msg);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception exception) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
