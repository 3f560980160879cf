/*
 * Opens UserPunchListActivity for a tapped user once their dynamic data arrives, carrying the
 * dynamic and the user under the class-name keys PunchListFragment.onCreate reads.
 */
package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;

final class PunchUserOpenCallback implements ResponseCallback {

    final PunchListFragment fragment;
    final User user;

    PunchUserOpenCallback(PunchListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onSuccess(Object result) {
        UserDynamic dynamic = (UserDynamic) result;

        Intent intent = new Intent(fragment.getActivity(), UserPunchListActivity.class);
        intent.putExtra(UserDynamic.class.toString(), dynamic);
        intent.putExtra(User.class.toString(), user);

        fragment.startActivity(intent);
    }

    /**
     * Errors are dropped, so the tap then has no visible effect.
     */
    @Override
    public final void onError(final Exception e) {
    }
}
