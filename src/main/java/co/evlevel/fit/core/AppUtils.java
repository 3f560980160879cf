package co.evlevel.fit.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

public final class AppUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    //大陆手机号
    private static final Pattern MOBILE_CN = Pattern.compile("^1\\d{10}$");

    public static boolean isApi18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isMobileCn(String text) {
        return !TextUtils.isEmpty(text) && MOBILE_CN.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return isMobileCn(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileCn(text);
    }

    //用户名即注册时的邮箱
    public static boolean isValidUsername(String text) {
        return isEmail(text);
    }

    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setBackgroundRes(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setDrawableRes(View view, int resId) {
        setBackgroundResource(view, resId);
    }
}
