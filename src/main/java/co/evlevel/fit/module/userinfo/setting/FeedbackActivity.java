/*
 * Standalone host that lets FragmentHostActivity show a fresh FeedbackFragment as its content.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class FeedbackActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new FeedbackFragment();
    }

}
