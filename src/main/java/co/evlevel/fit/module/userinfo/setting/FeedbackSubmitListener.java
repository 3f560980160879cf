/*
 * Sends the feedback form. On a click it gathers platform, device, app and network details into a
 * JSON object and shows the fragment's loading dialog. It then queues the typed text, with that
 * JSON as a string, under FeedbackFragment.TAG and with the fragment as the callback. If building
 * the JSON throws a JSONException, the send is dropped and the dialog is dismissed.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import co.evlevel.fit.FitApplication;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackSubmitListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject ext = new JSONObject();
            // App version, name and channel are read from the FitApplication instance, so the
            // host's application must be that class.
            FitApplication fitApplication = (FitApplication) fragment.getActivity().getApplication();
            String appVersion = String.valueOf(fitApplication.versionCode);
            String appName = fitApplication.appName;
            String channel = fitApplication.channel;

            ext.put("PLT", "Android");
            ext.put("BRD", Build.BRAND); //设备品牌
            ext.put("DEV", Build.DEVICE); //设备名
            // An empty or null model is sent as an empty string.
            ext.put("MODEL", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            ext.put("OSV", DeviceUtils.getOsVersion());
            ext.put("DID", DeviceUtils.getDeviceMacId(fitApplication));
            ext.put("APPV", appVersion);
            ext.put("APPN", appName);

            String localIps = DeviceUtils.getLocalIpAddress();
            ext.put("IP", localIps == null ? "" : localIps);
            ext.put("CH", channel);

            // Network label: none when offline, wifi when on Wi-Fi, otherwise 2G, 3G or 4G for
            // types 1, 2 and 3; any other type stays unknown.
            String net = "unknown";
            if(!DeviceUtils.isNetworkConnected(fitApplication)) {
                net = "none";
            } else {
                if (DeviceUtils.isWifiConnected(fitApplication)) {
                    net = "wifi";
                } else {
                    switch (DeviceUtils.getNetworkType(fitApplication)) {
                        case 1:
                            net = "2G";
                            break;
                        case 2:
                            net = "3G";
                            break;
                        case 3:
                            net = "4G";
                            break;
                    }
                }
            }
            ext.put("NET", net);
            ext.put("SD", DeviceUtils.isExternalStorageAvailable() ? "1" : "0");
            // Resolution is sent as width*height, for example 1080*1920.
            ext.put("RES", DeviceUtils.getScreenWidth(fragment.getActivity()) + "*" + DeviceUtils.getScreenHeight(fragment.getActivity()));
            ext.put("EXT", DeviceUtils.buildDeviceInfoJson(fragment.getActivity()));

            // The dialog is shown before the request is queued, and the fragment's onSuccess or
            // onError dismisses it.
            fragment.loadingDialog.showDialog();
            NetworkManager.addRequest(FeedbackFragment.TAG,
                    ApiRequests.sendFeedback(fragment.contentInput.getText().toString(),
                            ext.toString(), fragment));
        } catch (JSONException e) {
            fragment.loadingDialog.dismiss();
        }
    }
}
