/*
 * Last step in opening a group from an id list. On code 0 the group detail is parsed and passed,
 * with the id list, to HomeFragment.showGroupDetail; any other code shows the server message. The
 * fragment's loading dialog, reached through the parent IdListCallback, is dismissed on every
 * outcome. A network failure also shows a fixed error.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class GroupDetailCallback implements ResponseCallback {
    final IdListCallback parent;
    final IdList idList;

    GroupDetailCallback(IdListCallback parent, IdList idList) {
        this.parent = parent;
        this.idList = idList;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject)obj;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            final Group group = JsonParser.parseGroup((JSONObject) result.value);
            HomeFragment.showGroupDetail(parent.fragment, idList, group);
        }
        else {
            ToastUtil.show(result.msg);
        }
        parent.fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception exception) {
        parent.fragment.loadingDialog.dismiss();
        ToastUtil.show(parent.fragment.getString(R.string.error_net_fail));
    }
}
