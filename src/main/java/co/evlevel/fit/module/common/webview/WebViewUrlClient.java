/*
 * Keeps every link the page follows inside the same WebView by loading it there and reporting the
 * navigation as handled.
 */
package co.evlevel.fit.module.common.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {

    final WebViewFragment owner;

    WebViewUrlClient(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
