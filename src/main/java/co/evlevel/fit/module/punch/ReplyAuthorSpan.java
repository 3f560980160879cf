/*
 * Clicking posts a UserEvent carrying the stored user on the default EventBus, and its subscribers
 * decide what follows.
 */
package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

final class ReplyAuthorSpan implements View.OnClickListener {
	final FeedDetailAdapter adapter;
	final User user;

	ReplyAuthorSpan(FeedDetailAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getDefault().post(new UserEvent(user));
	}
}
