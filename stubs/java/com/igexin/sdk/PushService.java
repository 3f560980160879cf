// Stand-in for the Getui push SDK's service (com.igexin.sdk.PushService): no push network here.
// A start with the action b_2.a initializes it; a start with a byte[] extra "payload" is a
// pass-through message, which it broadcasts in the app's package as
// "com.igexin.sdk.action.<PUSH_APPID meta-data>" with the extras action=10001 and payload.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

public class PushService extends Service {

    private static final String TAG = "PushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        if (b_2.a.equals(intent.getStringExtra("action"))) {
            Log.d(TAG, "initialized for " + intent.getStringExtra("op_app"));
        }
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload != null) {
            Intent message = new Intent("com.igexin.sdk.action." + appId());
            message.setPackage(getPackageName());
            message.putExtra("action", 10001);
            message.putExtra("payload", payload);
            sendBroadcast(message);
        }
        return START_STICKY;
    }

    private String appId() {
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
