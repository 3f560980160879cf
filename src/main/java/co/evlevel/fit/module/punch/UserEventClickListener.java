/*
 * Posts a UserEvent for the given user on the default EventBus when tapped; a resumed
 * PunchListFragment receives it in onEventMainThread and opens that user's list.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

import de.greenrobot.event.EventBus;

final class UserEventClickListener implements View.OnClickListener {
    final FeedDetailFragment fragment;
    final User user;

    UserEventClickListener(FeedDetailFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new UserEvent(user));
    }
}
