/*
 * Opens UserPunchListActivity for a member tapped in GroupMembersFragment once that member's
 * dynamic has loaded. The dynamic and the tapped user go into the intent under their class-name
 * keys. A failure does nothing.
 */
package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.core.net.ResponseCallback;

final class UserPunchCallback implements ResponseCallback {
    final GroupMembersFragment fragment;
    final User user;

    UserPunchCallback(GroupMembersFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onSuccess(Object response) {
        UserDynamic dynamic = (UserDynamic) response;
        Intent intent = new Intent(this.fragment.getActivity(), UserPunchListActivity.class);
        intent.putExtra(UserDynamic.class.toString(), dynamic);
        intent.putExtra(User.class.toString(), this.user);
        this.fragment.startActivity(intent);
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
