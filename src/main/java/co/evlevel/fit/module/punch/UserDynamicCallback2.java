/*
 * Opens UserPunchListActivity once a user's dynamic has loaded, passing the dynamic and the user
 * the PunchClickListener was built for. A failure does nothing here.
 */
package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.core.net.ResponseCallback;

final class UserDynamicCallback2 implements ResponseCallback {
    final PunchClickListener clickListener;

    UserDynamicCallback2(PunchClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        UserDynamic dynamic = (UserDynamic) response;
        Intent intent = new Intent(this.clickListener.fragment.getActivity(), UserPunchListActivity.class);
        // Extras are keyed by Class.toString(), e.g. "class co.evlevel.fit.logic.data.User". The
        // receiving activity must read the same keys.
        intent.putExtra(UserDynamic.class.toString(), dynamic);
        // The user comes from the listener, not from the response, so it is the exact object that
        // was tapped.
        intent.putExtra(User.class.toString(), this.clickListener.user);
        this.clickListener.fragment.startActivity(intent);
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
