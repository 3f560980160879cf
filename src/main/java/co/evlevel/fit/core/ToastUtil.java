package co.evlevel.fit.core;

import android.widget.Toast;

/*
* 提示工具类，在主线程调用
* */
public final class ToastUtil {

    public static void show(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
