/*
 * Listens to the page for two things. Its title is copied into the host's action bar. Its console
 * output is read as share data and stored on the owning fragment, and the share menu item is shown
 * only when that data carries both an image URL and a link.
 */
package co.evlevel.fit.module.common.webview;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.evlevel.fit.core.Logger;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

final class WebViewChromeClient extends WebChromeClient {

    final WebViewFragment owner;
    /**
     * Held softly so this client alone does not keep the activity reachable. The title update
     * casts the target to ActionBarActivity, so the host must be one.
     */
    final SoftReference<Activity> activityRef;

    WebViewChromeClient(WebViewFragment owner, SoftReference<Activity> activityRef) {
        this.owner = owner;
        this.activityRef = activityRef;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activityRef != null) {
            ((ActionBarActivity) activityRef.get()).getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean hasShareInfo = false;
        Logger.debug(WebViewFragment.TAG, "WebActivityBase - chromeClient - onConsoleMessage()");
        // Every non-empty console message is parsed. A line that is not a JSON object throws
        // before the assignment, so the earlier shareData stays in place and only the stack trace
        // is printed.
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
            // The page reports its share data as JSON through the console
            try {
                owner.shareData = new JSONObject(consoleMessage.message());
                if (!TextUtils.isEmpty(owner.shareData.optString("imgUrl"))
                        && !TextUtils.isEmpty(owner.shareData.optString("link"))) {
                    hasShareInfo = true;
                }
                // shareItem stays null until the fragment's options menu is created, and this
                // check covers that window.
                if (owner.shareItem != null) {
                    owner.shareItem.setVisible(hasShareInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

}
