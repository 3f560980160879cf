/*
 * Hosts a single WebViewFragment that shows the page named by the "web_view_url" extra. Both the
 * toolbar home button and the system back key go through one back step, which walks the web
 * history before it closes the activity.
 */
package co.evlevel.fit.module.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.MenuItem;

import co.evlevel.fit.R;
import co.evlevel.fit.module.FragmentHostActivity;

public class WebViewActivity extends FragmentHostActivity {

    /**
     * Set only when createFragment runs; until then goBack finds it null and simply finishes.
     */
    WebViewFragment fragment;

    public static Intent createIntent(Activity sender, String url) {
        Intent intent = new Intent(sender, WebViewActivity.class);
        intent.putExtra("web_view_url", url);
        return intent;
    }

    public static Intent newIntent(Activity sender, String url) {
        return createIntent(sender, url);
    }

    @Override
    protected final Fragment createFragment() {
        fragment = new WebViewFragment();
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both the app's own home id and the platform one are caught, so either toolbar home
            // item behaves like the back key.
            case R.id.home:
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // Navigates back in the web history first, closes the activity otherwise
    private void goBack() {
        boolean isBackHandled = false;
        if (fragment != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            isBackHandled = true;
        }
        if (!isBackHandled) finish();
    }
}
