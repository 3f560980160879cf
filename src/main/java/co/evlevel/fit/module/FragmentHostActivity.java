/*
 * Base activity that shows one fragment under a toolbar. onCreate inflates activity_fragment and
 * sets the toolbar as action bar with an up arrow. It adds the subclass's createFragment result to
 * fragment_container only when that container is empty. A chain of overridable hooks decides
 * whether the content sits below the toolbar. The up button and the back key both go through
 * goBack, which pops the fragment back stack before it finishes the activity.
 */
package co.evlevel.fit.module;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FragmentUtils;

/**
 * 独立Fragment的容器Activity
 */
public abstract class FragmentHostActivity extends ActionBarActivity {
    public Toolbar toolbar;
    public ViewGroup contentContainer;
    // The root view of activity_fragment.
    public View rootView;

    protected abstract Fragment createFragment();

    /**
     * Return true to let the content sit under the toolbar. By default the content is placed below
     * it. isToolbarEnabled and isTransparentTitle are the same hook under the names subclasses
     * override.
     */
    public boolean isFullScreenLayout() {
        // Overriding a lower link changes every link above it, unless that link is overridden too.
        return isToolbarEnabled();
    }

    protected boolean isToolbarEnabled() {
        return isTransparentTitle();
    }

    protected boolean isTransparentTitle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // The first child of the content frame is the root of the inflated activity_fragment.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // 255 makes the toolbar background fully opaque.
        toolbar.getBackground().setAlpha(255);
        contentContainer = (ViewGroup)findViewById(R.id.fragment_container);
        setSupportActionBar(toolbar);
        if (!isFullScreenLayout()) {
            // Needs fragment_container's parent to be a RelativeLayout, or this cast throws.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    contentContainer.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            contentContainer.setLayoutParams(params);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.arrow_left_black);

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a recreation the FragmentManager has already restored the fragment, so a second
        // one is not added.
        if (fragment == null) {
            fragment = createFragment();
            FragmentUtils.addFragment(fm, R.id.fragment_container,
                    fragment);
        }
    }

    protected void onPause() {
        super.onPause();

        com.c.a.b_2.a(this);
    }

    protected void onResume() {
        super.onResume();

        com.c.a.b_2.b(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Pops one fragment transaction while any are stacked; with none left the activity closes.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
        else {
            finish();
        }
    }
}
