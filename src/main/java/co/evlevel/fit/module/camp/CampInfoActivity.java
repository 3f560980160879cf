package co.evlevel.fit.module.camp;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

/**
 * Hosts a CampInfoFragment, with the content laid out under the transparent title.
 */
public class CampInfoActivity extends FragmentHostActivity {
    @Override
    public final boolean isFullScreenLayout() {
        return true;
    }

    @Override
    public final Fragment createFragment() {
        return new CampInfoFragment();
    }
}
