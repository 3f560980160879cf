package co.evlevel.fit;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.Logger;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FitApplication extends Application {

    //渠道
    public String channel;

    //调试包 (debugMode 与 isDebug 同为一个标志)
    public boolean isDebug;
    public boolean debugMode;

    public int versionCode;
    public String appName;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationInfo info = getApplicationInfo();
        isDebug = debugMode = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        appName = getString(info.labelRes);
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            ApplicationInfo metaInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (metaInfo.metaData != null) {
                channel = metaInfo.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.setEnabled(isDebug);
        Fresco.initialize(this);
        AppState.init(this);
    }
}
