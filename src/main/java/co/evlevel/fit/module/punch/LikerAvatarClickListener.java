package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * Tapping a liker's avatar posts a UserEvent carrying that liker on the EventBus.
 */
final class LikerAvatarClickListener
  implements View.OnClickListener
{
  final User user;
  final FeedAdapter adapter;

  LikerAvatarClickListener(FeedAdapter feedAdapter, User user)
  {
    adapter = feedAdapter;
    this.user = user;
  }

  public final void onClick(View view)
  {
    EventBus.getDefault().post(new UserEvent(user));
  }
}
