package co.evlevel.fit.module.punch;

import android.content.Intent;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;

final class OpenPunchListCallback implements ResponseCallback {
  final FeedDetailFragment fragment;
  final User user;

  OpenPunchListCallback(FeedDetailFragment fragment, User user) {
    this.fragment = fragment;
    this.user = user;
  }

  @Override
  public final void onSuccess(Object data) {
    UserDynamic dynamic = (UserDynamic) data;
    Intent intent = new Intent(fragment.getActivity(), UserPunchListActivity.class);
    // Extras are keyed by the class's toString(), e.g. "class co.evlevel.fit.logic.data.User".
    // The receiving activity must read them with the same keys.
    intent.putExtra(UserDynamic.class.toString(), dynamic);
    intent.putExtra(User.class.toString(), user);
    fragment.startActivity(intent);
  }

  /**
   * A failed lookup opens nothing and shows no message.
   */
  @Override
  public final void onFailure(Exception e) {
  }
}
