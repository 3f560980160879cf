package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * On click, a new UserEvent for the author is posted on the EventBus.
 */
final class AuthorClickListener implements View.OnClickListener {
    final FeedDetailFragment fragment;
    final User user;

    AuthorClickListener(FeedDetailFragment feedDetailFragment, User author) {
        fragment = feedDetailFragment;
        this.user = author;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new UserEvent(user));
    }
}
