/*
 * Hosts FormFragment as its single fragment through FragmentHostActivity's createFragment hook.
 */
package co.evlevel.fit.module.pay;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class PayActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        return new FormFragment();
    }

}
