/*
 * Fills the FragmentHostActivity shell with a new UserInfoFragment2 each time one is asked for.
 */
package co.evlevel.fit.module.userinfo;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class UserInfoActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new UserInfoFragment2();
    }

}
