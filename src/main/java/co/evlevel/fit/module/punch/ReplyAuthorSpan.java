package co.evlevel.fit.module.punch;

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
		b.a.a.c_2.a().c(new UserEvent(user));
	}
}
