/*
 * When the fetch succeeds, opens UserPunchListActivity with the received UserDynamic and the given
 * User as extras. Failures are ignored.
 */
package co.evlevel.fit.module;

import android.content.Intent;

import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.punch.UserPunchListActivity;
import co.evlevel.fit.core.net.ResponseCallback;

final class PunchListOpener implements ResponseCallback {
  private final HomeFragment fragment;
  private final User user;

  PunchListOpener(HomeFragment fragment, User user) {
    this.fragment = fragment;
    this.user = user;
  }

  @Override public void onSuccess(Object o) {
    UserDynamic dynamic = (UserDynamic) o;
    Intent intent = new Intent(fragment.getActivity(), UserPunchListActivity.class);
    // Keys are Class.toString() values, which carry a "class " prefix, so the receiving activity
    // must read them with that same form rather than getName().
    intent.putExtra(UserDynamic.class.toString(), dynamic);
    intent.putExtra(User.class.toString(), user);
    fragment.startActivity(intent);
  }

  @Override public void onFailure(Exception exception) {
  }
}
