package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * Tapping a liker's avatar posts a UserEvent carrying that liker through b.a.a.c_2.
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
    b.a.a.c_2.a().c(new UserEvent(user));
  }
}
