/*
 * Hands a click to the activity's openDrawerOrLogin, which opens the drawer when the user is
 * logged in and the login screen otherwise.
 */
package co.evlevel.fit.module;

import android.view.View;

final class DrawerOpenClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DrawerOpenClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openDrawerOrLogin();
    }
}
