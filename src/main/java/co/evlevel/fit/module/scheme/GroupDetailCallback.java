/*
 * Second step of the recommended-groups flow: it receives the detail of the first group that
 * GroupListCallback asked for. On result code 0 it opens GroupRecommendActivity with the parsed
 * group and the full id list, using request code 1. Otherwise it shows the server message. The
 * fragment's loading dialog is dismissed on success, failure and network error.
 */
package co.evlevel.fit.module.scheme;

import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.punch.GroupRecommendActivity;

import org.json.JSONObject;

final class GroupDetailCallback implements ResponseCallback {
    /**
     * The fragment is reached through this callback's fragment field, so both steps share one
     * SchemeFragment and its loading dialog.
     */
    final GroupListCallback callback;
    final IdList list;

    GroupDetailCallback(GroupListCallback callback, IdList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void onSuccess(Object body) {
        JSONObject data = (JSONObject) body;

        Result result = new Result();
        result.decodeFromJson(data);
        if (result.code == 0) {
            Group group = JsonParser.parseGroup((JSONObject) result.value);
            Intent intent = new Intent(callback.fragment.getActivity(), GroupRecommendActivity.class);
            if (callback.fragment.fromGuide) {
                intent.putExtra("from", "guide");
            }

            intent.putExtra(Group.class.toString(), group);
            intent.putExtra("group_id_list", list);
            // Request code 1 makes onActivityResult send the user home and finish the activity,
            // whatever result code comes back.
            callback.fragment.startActivityForResult(intent, 1);
        } else {
            ToastUtil.show(result.msg);
        }

        // Reached after both branches, so the dialog closes whether or not the screen was opened.
        callback.fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Exception e) {

        callback.fragment.loadingDialog.dismiss();

        ToastUtil.show(callback.fragment.getString(R.string.error_net_fail));
    }
}
