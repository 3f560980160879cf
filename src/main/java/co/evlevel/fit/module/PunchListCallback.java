/*
 * On code 0 it decodes the punch options and stores them on the fragment, stamped with the date
 * the request was made for. It then saves them to user/punch_list_current.fit and redraws the
 * punch view. Any other code, or a network failure, only shows a toast and leaves the previous
 * options in place.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.PunchOptionList;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class PunchListCallback implements ResponseCallback {
    final HomeFragment fragment;
    final String date;

    PunchListCallback(HomeFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject)obj;
        Result result = new Result();
        result.decodeFromJson(json);
        if (result.code == 0) {
            PunchOptionList punchOptionList = new PunchOptionList();
            punchOptionList.decodeFromJson((JSONObject)result.value);
            fragment.punchOptions = punchOptionList;
            // Set before saving, so the saved copy carries the date too.
            fragment.punchOptions.date = date;
            FileStore.saveObject("user/punch_list_current.fit",
                    fragment.punchOptions);
            fragment.refreshPunchView();
        }
        else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
