package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * Tapping the feed owner's avatar posts a UserEvent carrying that user on the EventBus.
 */
final class UserAvatarClickListener
  implements View.OnClickListener
{
  final User user;
  final FeedAdapter adapter;

  UserAvatarClickListener(FeedAdapter feedAdapter, User user)
  {
    adapter = feedAdapter;
    this.user = user;
  }

  public final void onClick(View view)
  {
    EventBus.getDefault().post(new UserEvent(user));
  }
}
