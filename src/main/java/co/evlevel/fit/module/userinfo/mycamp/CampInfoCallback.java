/*
 * Handles the reply to a single-camp info request. On code 0 it parses the camp list, caches the
 * first camp under its id, and opens CampInfoActivity with that camp as a serializable extra. Any
 * other code shows the server's message, and a failed request shows the network error toast.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.content.Intent;
import android.os.Bundle;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.camp.CampInfoActivity;

import java.util.ArrayList;

import org.json.JSONObject;

final class CampInfoCallback implements ResponseCallback {

    final MyCampListFragment fragment;

    CampInfoCallback(MyCampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object body) {

        JSONObject jo = (JSONObject) body;
        Result r = new Result();
        r.decodeFromJson(jo);
        JSONObject value;

        if (r.code == 0) {
            value = (JSONObject) r.value;

            ArrayList camps = JsonParser.parseCampList(value);

            // An empty list does nothing and shows no toast.
            if (camps.size() > 0) {
                Camp camp = (Camp) camps.get(0);

                FileStore.saveObject(CacheKeys.cacheKey("common/camp_",
                        camp.id), camp);

                Intent intent = new Intent();
                intent.setClass(this.fragment.getActivity(), CampInfoActivity.class);
                Bundle bundle = new Bundle();
                // The extra's key is Camp's class name, so the receiving activity must read it
                // back under that same key.
                bundle.putSerializable(Camp.class.getName(), camp);
                intent.putExtras(bundle);

                fragment.startActivity(intent);
            }
        } else {
            ToastUtil.show(r.msg);
        }
    }

    @Override
    public final void onFailure(Exception error) {

        ToastUtil.show(this.fragment.getString(R.string.error_net_fail));
    }
}
