/*
 * Holds process-wide state in static fields: the application context, auth token, current user,
 * package info and a device-info JSON string. init must run first, because every other method
 * reads context and FileStore's static setup also calls getContext. The token is kept in default
 * preferences and in memory; ensureToken and fetchToken fill it through an authorize request whose
 * LoginCallback calls setToken. The user is held in memory, on disk through FileStore and in
 * UserCache. saveUser updates all three and posts change notifications, while clearSession and
 * clearAllData remove them.
 */
package co.evlevel.fit.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import co.evlevel.fit.FitApplication;
import co.evlevel.fit.R;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.event.UserChangedEvent;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Form;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 全局变量
* */
public class AppContext {

    //上下文
    static Context context;

    //锁对象
    public static final Object lock = new Object();

    //打卡次数缓存
    private static final String PUNCH_COUNT_KEY = "punch_count";
    /**
     * Keys inside the punch_count preferences file; CLEAR_DATA names a separate preferences file
     * that holds the one-time clear flag.
     */
    private static final String CUR_COUNT_KEY = "cur_punch_count";
    private static final String LAST_PUNCH_KEY = "last_punch_time";
    private static final String CLEAR_DATA = "clear_data";

    //权限令牌
    private static String token;

    //当前登录用户
    private static User user;

    //当前表单
    private static Form form;

    //app版本信息
    private static PackageInfo packageInfo;

    //设备信息
    private static String deviceInfoJson;


    //初始化全局变量
    public static void init(Context ctx) {
        // Stored first, because every later step, FileStore's static initializer included, reads
        // this context.
        context = ctx;

        //清空用户数据
        SharedPreferences preferences = context.getSharedPreferences(CLEAR_DATA, Context.MODE_PRIVATE);
        // One-time wipe: the flag starts false, so the first launch deletes the user and common
        // store directories and then commits the flag, and later launches skip this block.
        boolean isCleared = preferences.getBoolean("isCleared_1_2_1", false);
        if (!isCleared) {
            FileStore.clearUserData();
            FileStore.clearCommonData();
            context.getSharedPreferences(CLEAR_DATA, Context.MODE_PRIVATE).edit().putBoolean("isCleared_1_2_1", true).commit();
        }

        // 读取应用信息
        packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the lookup fails, packageInfo stays null and getAppVersion returns an empty
            // string.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //初始化设备信息
        deviceInfoJson = "";
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("w", Integer.toString(DeviceUtils.getScreenWidth(context)));
            deviceInfo.put("h", Integer.toString(DeviceUtils.getScreenHeight(context)));
            deviceInfo.put("os", "ANDROID");
            // This cast requires ctx to be the FitApplication instance; any other Context throws
            // ClassCastException here.
            deviceInfo.put("from", ((FitApplication) context).channel);
            // getAppVersion reads packageInfo, so the package lookup above must come first.
            deviceInfo.put("version", getAppVersion());
            deviceInfo.put("language", Locale.getDefault().toString().toLowerCase());
            deviceInfo.put("mac", DeviceUtils.getDeviceMacId(context));
            // ZONE_OFFSET is the raw offset without daylight saving, and the long division
            // truncates it to whole hours: a +5:30 zone gives 19800000 / 3600000 = 5.
            deviceInfo.put("tz", Calendar.getInstance().get(Calendar.ZONE_OFFSET) / DateUtils.HOUR_IN_MILLIS);
            deviceInfoJson = deviceInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //DEBUG加载host
        if (((FitApplication) context).isDebug) {
            // In debug builds, a host saved earlier by setHost overrides the client host at
            // startup.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String debugHost = sharedPreferences.getString("global_host", "api.staging.example");
            ApiClient.setHost(debugHost);
        }

        //加载授权令牌
        ensureToken(null);
    }

    //获取上下文
    public static Context getContext() {
        return context;
    }

    /**
     * Rotates a counter through 0, 1, 2 at most once per 15 days. When more than 15 days have
     * passed since the stored time, the counter goes 0→1, 1→2 or 2→0. This is always true the
     * first time, because the default time is 0. The new value and the current time are then
     * committed and true is returned. Otherwise nothing is written and false is returned.
     */
    public static boolean resetPunchCountIfDue() {
        boolean isReset = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PUNCH_COUNT_KEY, Context.MODE_PRIVATE);
        int curCount = sharedPreferences.getInt(CUR_COUNT_KEY, 0);
        long lastPunchTime = sharedPreferences.getLong(LAST_PUNCH_KEY, 0);
        long curTime = System.currentTimeMillis();
        // 15 days is 1,296,000,000 ms.
        if (curTime - lastPunchTime > 15 * DateUtils.DAY_IN_MILLIS) {
            curCount += 1;
            if (curCount >= 3)
                curCount = 0;
            context.getSharedPreferences(PUNCH_COUNT_KEY, Context.MODE_PRIVATE).edit().putInt(CUR_COUNT_KEY, curCount).putLong(LAST_PUNCH_KEY, curTime).commit();
            isReset = true;
        }
        return isReset;
    }

    //保证获取到授权令牌
    public static void ensureToken(LoadCallback callback) {
        // Re-read from preferences on every call; an empty string means no token is stored yet.
        token = PreferenceManager.getDefaultSharedPreferences(context).getString("global_tk", "");
        if (token.isEmpty()) {
            // Asynchronous: the callback runs later from LoginCallback, or at once if building the
            // request fails.
            fetchToken(callback);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    //设置主机地址
    public static void setHost(String host) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("global_host", host).commit();
        ApiClient.setHost(host);
    }

    //获取令牌
    public static String getToken() {
        return token;
    }

    //设置授权令牌
    public static void setToken(String token) {
        // Persisted before the field is set, so the next ensureToken reads the same value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("global_tk", token).commit();
        AppContext.token = token;
    }

    //获取当前已登录用户
    public static User getUser() {
        // Loaded once from the user file; a missing or unreadable file yields an empty User, so
        // this never returns null.
        if (user == null) {
            user = FileStore.loadObject("user/user.fit", User.class);
            if (user == null) {
                user = new User();
            }
        }
        return user;
    }

    //获取当前用户的动态信息，非空
    public static UserDynamic getUserDynamic() {
        // Unlike getUser, this reads the file on every call and keeps no in-memory copy;
        // Analytics.getGroupName calls it for each event.
        UserDynamic dynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        if (dynamic == null)
            dynamic = new UserDynamic();
        return dynamic;
    }

    //保存当前已登录用户
    public static void saveUser(User user) {
        //存储文件和缓存
        FileStore.saveObject("user/user.fit", user);
        // Disk, cache and field are all updated before listeners are notified, so handlers of
        // UserChangedEvent see the new user through getUser.
        UserCache.cacheUser(user);

        //更新操作
        AppContext.user = user;

        //通知更新
        Intent intent = new Intent();
        EventBus.getDefault().post(new UserChangedEvent());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取当前已登录用户的登录状态
    public static int getLoginState() {
        int state;
        User user = getUser();
        // States: 0 means no mobile, email or openId; 1 means openId only; 2 means mobile or email
        // without openId; 3 means both. E.g. a mobile set with an empty openId gives 2.
        if (user.mobile.isEmpty() && user.email.isEmpty()) {
            state = user.openId.isEmpty() ? 0 : 1;
        } else {
            state = user.openId.isEmpty() ? 2 : 3;
        }
        return state;
    }

    //获取当前app版本号
    public static String getAppVersion() {
        return packageInfo != null ? packageInfo.versionName : "";
    }

    //获取当前设备信息Json串
    public static String getDeviceInfoJson() {
        return deviceInfoJson;
    }

    //清理用户会话
    public static void clearSession() {
        FileStore.clearUserData();
        UserCache.clearCache();
        FeedRepository.clearCache();
        // Replaced with empty objects rather than null, so getUser does not reload from disk and
        // callers still get a non-null User.
        user = new User();
        form = new Form();
    }

    //清理全部数据
    public static void clearAllData() {
        // Session data is cleared first, then shared files and the cache directories; the external
        // cache is removed only when storage is mounted.
        clearSession();
        FileStore.clearCommonData();
        Context context = AppContext.getContext();

        // 清除系统缓存 /data/data/app/cache/
        FileUtils.deleteDirectory(context.getCacheDir());

        // 清除外部缓存 /sdcard/android/data/app/cache/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.deleteDirectory(context.getExternalCacheDir());
        }

        // 清除/data/data/app下的数据库文件
        FileUtils.deleteDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
        // 清除/data/data/app下的共享参数文件
        FileUtils.deleteDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
        FileUtils.deleteAppData(context);
    }


    //获取令牌数据
    public static void fetchToken(LoadCallback callback) {
        try {
            // The authorize request reports back through LoginCallback, which stores the token and
            // then calls the given callback.
            NetworkManager.requestQueue().add(ApiRequests.authorize(new LoginCallback(callback)));
        } catch (JSONException e) {
            // A JSONException while building the request is handled like a network failure: a
            // toast plus onFailure.
            ToastUtil.show(context.getString(R.string.error_net_fail));
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    //从服务器请求当前用户信息
    public static void refreshUser() {
        try {
            // On code 0, SyncCallback parses and saves the user via saveUser; a failure here or in
            // the response leaves the current user unchanged.
            NetworkManager.requestQueue().add(ApiRequests.getUserInfo(new SyncCallback()));
        } catch (JSONException e) {
        }
    }
}
