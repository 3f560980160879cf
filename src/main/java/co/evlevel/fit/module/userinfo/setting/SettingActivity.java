/*
 * Host activity whose only content is a new SettingFragment handed to FragmentHostActivity.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class SettingActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SettingFragment();
    }

}
