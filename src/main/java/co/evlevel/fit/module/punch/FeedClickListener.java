package co.evlevel.fit.module.punch;

import android.view.View;

import de.greenrobot.event.EventBus;

import co.evlevel.fit.span.BaseClickListener;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.event.FeedEvent;
import co.evlevel.fit.logic.data.Feed;

/**
 * On click, records a comment-reply analytics event, then passes a FeedEvent for this feed to
 * the EventBus. adapter is not read here.
 */
final class FeedClickListener extends BaseClickListener {
    final FeedDetailAdapter adapter;
    final Feed feed;

    FeedClickListener(final FeedDetailAdapter adapter, final int color, final Feed feed) {
        super(color);
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.trackCommentReply();
        EventBus.getDefault().post(new FeedEvent(feed));
    }
}
