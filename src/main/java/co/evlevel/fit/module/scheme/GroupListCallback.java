/*
 * First step of the recommended-groups flow: it receives the ids of recommended groups for the
 * user's location. When the list is not empty, it works out how many 33dp items fit across the
 * screen after a 45dp margin. It then asks for the first group's detail with that count and hands
 * the reply and the id list to GroupDetailCallback. A non-zero result code shows the server
 * message, and a network error shows a generic failure toast.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupListCallback implements ResponseCallback {
    final SchemeFragment fragment;

    GroupListCallback(SchemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object body) {
        JSONObject data = (JSONObject) body;

        Result result = new Result();
        result.decodeFromJson(data);
        if (result.code == 0) {
            IdList idList = JsonParser.parseIdListFromArray((JSONArray) result.value);

            // With an empty list no detail request is sent and nothing opens; only the dialog is
            // dismissed below.
            if (idList.idList.size() > 0) {
                int width = DeviceUtils.getScreenWidth(fragment.getActivity());
                width -= DeviceUtils.dpToPx(fragment.getActivity(), 45.0F);

                // Integer division rounds down. For example, a 720px-wide screen at density 2
                // gives 720 - 90 = 630, and 630 / 66 = 9.
                int count = width / DeviceUtils.dpToPx(fragment.getActivity(), 33.0F);
                try {
                    fragment.loadingDialog.showDialog();
                    // Only the first id is requested here; the whole list travels on to
                    // GroupDetailCallback, which passes it to the next screen.
                    NetworkManager.enqueue(SchemeFragment.TAG, ApiRequests.getGroup(idList.idList.get(0).id, count,
                            new GroupDetailCallback(this, idList)));
                } catch (JSONException e) {
                    // If building the request fails, nothing is enqueued, so the dialog is closed
                    // here.
                    fragment.loadingDialog.dismiss();
                }
            }
        } else {
            ToastUtil.show(result.msg);
        }

        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {

        fragment.loadingDialog.dismiss();

        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
