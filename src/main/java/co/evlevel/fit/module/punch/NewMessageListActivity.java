/*
 * Hosts a MessageListFragment, created fresh each time createFragment is called.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class NewMessageListActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }
}
