/*
 * Hosts a GroupRecommendFragment, created fresh each time createFragment is called.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class GroupRecommendActivity extends FragmentHostActivity {
    @Override
    protected final Fragment createFragment() {
        GroupRecommendFragment fragment = new GroupRecommendFragment();
        return fragment;
    }
}
