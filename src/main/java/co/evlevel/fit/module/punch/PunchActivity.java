/*
 * Hosts a PunchFragment, created fresh each time createFragment is called.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class PunchActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        PunchFragment fragment = new PunchFragment();
        return fragment;
    }
}
