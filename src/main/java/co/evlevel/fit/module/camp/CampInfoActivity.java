/*
 * Hosts CampInfoFragment and, unlike the other camp hosts, asks FragmentHostActivity for a
 * transparent title.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class CampInfoActivity extends FragmentHostActivity {
    @Override
    protected final boolean isTransparentTitle() {
        return true;
    }

    @Override
    protected final Fragment createFragment() {
        return new CampInfoFragment();
    }
}
