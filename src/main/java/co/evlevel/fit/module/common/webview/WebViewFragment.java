/*
 * Reads the target URL and an optional source tag from the host activity's intent, falling back to
 * a fixed home page when the URL is missing or empty. It loads that URL into a WebView with
 * JavaScript enabled and cross-origin access from file URLs turned off. WebViewChromeClient and
 * WebViewUrlClient write back into the package-visible webView, shareItem and shareData fields.
 * The share menu item opens a ShareDialog with whatever share data the page last reported.
 */
package co.evlevel.fit.module.common.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.evlevel.fit.R;
import co.evlevel.fit.module.common.share.ShareDialog;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class WebViewFragment extends Fragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Package-visible so WebViewActivity can walk its history; null until onCreateView runs.
     */
    WebView webView;
    MenuItem shareItem;
    /**
     * Filled by WebViewChromeClient from the page's console output. It stays null until the page
     * logs valid JSON and is handed to ShareDialog as is.
     */
    JSONObject shareData;

    private String url;
    /**
     * Taken from the "web_view_from" extra. WebViewActivity.createIntent puts only the URL, so
     * this is null unless the caller adds the extra.
     */
    private String fromSource;

    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        url = intent.getStringExtra("web_view_url");
        fromSource = intent.getStringExtra("web_view_from");
        if (TextUtils.isEmpty(url)) {
            url = "http://www.webhome.example/";
        }
        setHasOptionsMenu(true);

        // Both clients are built here, before the view exists, so onCreateView can attach them.
        // Each gets this fragment so it can update the fields above.
        SoftReference<Activity> activityRef
            = new SoftReference<Activity>(getActivity());
        chromeClient = new WebViewChromeClient(this, activityRef);
        webViewClient = new WebViewUrlClient(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setDefaultTextEncodingName("utf-8");

        //设置缓存
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        //限制 file URL 的跨域请求
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These two setters exist only from API 16 on, so older devices keep their default
            // file-URL access.
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
        shareItem = menu.findItem(R.id.share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                ShareDialog.newInstance(fromSource, getActivity(), shareData).showDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
