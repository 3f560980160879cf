package co.evlevel.fit.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import co.evlevel.fit.logic.data.Banner;
import co.evlevel.fit.module.common.webview.WebViewActivity;

/*
* 处理横幅等内容的点击动作
* */
public final class DialogHelper {

    //actionType为html时打开网页；fitinternal://开头的动作为应用内跳转
    public static void handleAction(Activity activity, String action, String actionType) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return;
        }
        if (Banner.ACTION_HTML.equals(actionType)) {
            activity.startActivity(WebViewActivity.createIntent(activity, action));
        } else if (action.startsWith("fitinternal:")) {
            Intent intent = SchemeRouter.resolveInternalIntent(activity, action);
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    public static void show(Activity activity, String action, String actionType) {
        handleAction(activity, action, actionType);
    }

    public static void showMessage(Activity activity, String action, String actionType) {
        handleAction(activity, action, actionType);
    }

    public static void openAction(Activity activity, String action, String actionType) {
        handleAction(activity, action, actionType);
    }
}
