/*
 * Supplies ArticleFragment as the fragment this FragmentHostActivity subclass shows; the fragment
 * reads its content from this activity's intent.
 */
package co.evlevel.fit.module.article;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class ArticleActivity extends FragmentHostActivity {
    @Override protected final Fragment createFragment() {
        return new ArticleFragment();
    }
}
