/*
 * Entry screen that hides the action bar, starts the push service and reads push credentials from
 * the manifest meta-data. It then hosts a LaunchFragment, or a GuideFragment when the intent's
 * launch_type equals "from_logout" in any letter case.
 */
package co.evlevel.fit.module.launch;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.evlevel.fit.module.FragmentHostActivity;

import com.igexin.sdk.PushService;

public class LaunchActivity extends FragmentHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Start the push service
        if (com.igexin.sdk.c_2.a == null) {
            com.igexin.sdk.c_2.a = new com.igexin.sdk.c_2();
        }
        com.igexin.sdk.c_2 pushSdk = com.igexin.sdk.c_2.a;
        Context applicationContext = getApplicationContext();
        // Any exception in this block, including a missing package entry, is caught and ignored so
        // the launch continues.
        try {
            String packageName = applicationContext.getApplicationContext().getPackageName();
            Intent intent = new Intent(applicationContext.getApplicationContext(), PushService.class);
            intent.putExtra("action", com.igexin.sdk.b_2.a);
            intent.putExtra("op_app", packageName);
            applicationContext.getApplicationContext().startService(intent);
            ApplicationInfo applicationInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data is read only when present. PUSH_APPKEY is fetched with get and turned into
            // a string, since it may not be stored as a string, and it is null when absent.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                String appId = applicationInfo.metaData.getString("PUSH_APPID");
                String appSecret = applicationInfo.metaData.getString("PUSH_APPSECRET");
                String appKey;
                if (applicationInfo.metaData.get("PUSH_APPKEY") != null) {
                    appKey = applicationInfo.metaData.get("PUSH_APPKEY").toString();
                } else {
                    appKey = null;
                }
                // Only when all three values are non-empty is the concatenation of id, secret, key
                // and package name passed through c_2.a and stored as bytes in pushSdk.b.
                if (!appId.equals("") && !appSecret.equals("") && !appKey.equals("")) {
                    pushSdk.b = com.igexin.sdk.c_2.a(appId + appSecret + appKey + applicationContext.getPackageName()).getBytes();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Empty and without a super call, so the framework's default saving of view and fragment state
     * is skipped for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected final Fragment createFragment() {
        String launchType = getIntent().getStringExtra("launch_type");
        if ("from_logout".equalsIgnoreCase(launchType)) {
            return new GuideFragment();
        }
        return new LaunchFragment();
    }
}
