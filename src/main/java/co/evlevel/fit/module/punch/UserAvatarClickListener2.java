/*
 * Attached to the leader's avatar by GroupDetailCallback, it acts like a member avatar click: it
 * requests the user's dynamic through UserCache and passes the reply to UserDynamicCallback.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.User;

final class UserAvatarClickListener2 implements View.OnClickListener {
	final GroupDetailFragment fragment;
	final User user;

	UserAvatarClickListener2(GroupDetailFragment fragment, User user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		UserCache.requestUserDynamic(GroupDetailFragment.TAG, fragment.loadingDialog, user.id, new UserDynamicCallback(fragment, user));
	}
}
