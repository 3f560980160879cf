/*
 * Opens a user's punch list from GroupInviteFragment. A tap requests that user's dynamic under the
 * page's TAG, passing its loading dialog. UserDynamicCallback2 then reads the user and page back
 * from this listener.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.User;

final class PunchClickListener implements View.OnClickListener {
    final GroupInviteFragment fragment;
    final User user;

    PunchClickListener(GroupInviteFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        UserCache.requestUserDynamic(
                GroupInviteFragment.TAG,
                this.fragment.loadingDialog,
                this.user.id,
                new UserDynamicCallback2(this));
    }
}
