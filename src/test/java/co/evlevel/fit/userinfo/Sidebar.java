/*
 * Test helper that takes a user from sign-in through the launcher to Home, and from a Home sidebar
 * row to the activity that row opens.
 */
package co.evlevel.fit.userinfo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.userinfo.UserInfoFragment;

/** The way a user gets here: signed in, the launcher, Home, then a row of Home's sidebar. */
final class Sidebar {

    private Sidebar() {
    }

    static HomeActivity home(String username) throws Exception {
        AppHost.login(username, "123456");
        final Activity launch = AppHost.launch();
        final Activity[] next = new Activity[1];
        // The one-slot array lets the lambda keep whatever AppHost.follow found, and the wait ends
        // at the first non-null activity.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.follow(launch)) != null));
        return (HomeActivity) next[0];
    }

    static Activity open(HomeActivity home, int row) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof UserInfoFragment) {
                // The row is clicked in each UserInfoFragment present; Home is then followed to
                // the activity that click started.
                f.getView().findViewById(row).performClick();
            }
        }
        return AppHost.follow(home);
    }
}
