/*
 * Screen for the user's camps; the host activity displays the MyCampListFragment returned here.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class MyCampListActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        return new MyCampListFragment();
    }
}
