package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * On click, a new UserEvent for the author is passed to b.a.a.c_2.a().c.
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
        b.a.a.c_2.a().c(new UserEvent(user));
    }
}
