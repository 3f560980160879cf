package co.evlevel.fit.module.article;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

/**
 * Hosts an ArticleListFragment.
 */
public class ArticleListActivity extends FragmentHostActivity {
    @Override protected final Fragment createFragment() {
        return new ArticleListFragment();
    }
}
