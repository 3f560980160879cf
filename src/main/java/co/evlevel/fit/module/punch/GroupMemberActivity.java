/*
 * Hosts a GroupMembersFragment, created fresh each time createFragment is called.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class GroupMemberActivity extends FragmentHostActivity {

    @Override
    protected final Fragment createFragment() {
        GroupMembersFragment fragment = new GroupMembersFragment();
        return fragment;
    }
}
