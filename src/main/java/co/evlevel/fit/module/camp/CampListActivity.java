/*
 * Hosts CampListFragment in FragmentHostActivity with the default title.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class CampListActivity extends FragmentHostActivity {
    @Override
    protected final Fragment createFragment() {
        return new CampListFragment();
    }
}
