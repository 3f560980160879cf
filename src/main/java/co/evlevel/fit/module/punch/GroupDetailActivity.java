/*
 * Hosts a GroupDetailFragment, returned to FragmentHostActivity from createFragment.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class GroupDetailActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        GroupDetailFragment fragment = new GroupDetailFragment();
        return fragment;
    }
}
