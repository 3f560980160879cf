/*
 * Decodes the server reply to a request made from a FormFragment into a Result. On code 0 it
 * replaces the current fragment with a PayFragment; on any other code it toasts the server's
 * message. The success path and the failure path both dismiss the fragment's progress dialog, so
 * the dialog opened before the request closes whatever the outcome.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class ActivityPayCallback implements ResponseCallback {

    final FormFragment activity;

    ActivityPayCallback(FormFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                PayFragment fragment = new PayFragment();
                FragmentUtils.replaceFragment(activity.getFragmentManager(), fragment, false, null);
                break;
            default:
                ToastUtil.show(result.msg);
                break;
        }
        // Runs after either branch of the switch, so the dialog closes whether the result code was
        // 0 or not.
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        ToastUtil.show(activity.getString(R.string.error_net_fail));
        activity.progressDialog.dismiss();
    }
}
