/*
 * Hosts a PunchListFragment, created fresh each time createFragment is called.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class UserPunchListActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        PunchListFragment fragment = new PunchListFragment();
        return fragment;
    }
}
