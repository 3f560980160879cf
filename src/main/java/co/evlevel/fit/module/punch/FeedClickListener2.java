/*
 * Click handler for a colored span tied to one feed. A click records a comment-reply analytics
 * event and posts a FeedEvent for that feed on the default EventBus, leaving the response to
 * subscribers.
 */
package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.span.BaseClickListener;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.event.FeedEvent;
import co.evlevel.fit.logic.data.Feed;

final class FeedClickListener2 extends BaseClickListener {
    final FeedDetailAdapter adapter;
    final Feed feed;

    FeedClickListener2(FeedDetailAdapter adapter, int color, Feed feed) {
        super(color);
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackCommentReply();
        EventBus.getDefault().post(new FeedEvent(feed));
    }
}
