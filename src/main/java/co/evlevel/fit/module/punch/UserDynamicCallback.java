/*
 * Turns a fetched UserDynamic into navigation: on success it starts UserPunchListActivity with the
 * dynamic and the clicked user as extras keyed by their class names. On failure it does nothing,
 * so no screen opens.
 */
package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;

final class UserDynamicCallback implements ResponseCallback {
	final GroupDetailFragment fragment;
	final User user;

	UserDynamicCallback(GroupDetailFragment fragment, User user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public final void onSuccess(Object obj) {
		UserDynamic userDynamic = (UserDynamic) obj;
		Intent intent = new Intent(fragment.getActivity(), UserPunchListActivity.class);
		intent.putExtra(UserDynamic.class.toString(), userDynamic);
		intent.putExtra(User.class.toString(), user);
		fragment.startActivity(intent);
	}

	@Override
	public final void onFailure(Exception exception) {
	}
}
