/*
 * Click span over the text of a reply comment, after both names, set by FeedAdapter.bindComments;
 * a tap logs a comment-reply event and calls onCommentClick with the post, that comment and true.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.span.BaseClickListener;
import co.evlevel.fit.core.Analytics;

final class ReplyNameClickListener extends BaseClickListener {

    final Feed feed;
    final Feed replyFeed;
    final FeedAdapter adapter;

    ReplyNameClickListener(FeedAdapter feedAdapter, int color, Feed feedContent, Feed replyFeedContent)
    {
      super(color);
      adapter = feedAdapter;
      feed = feedContent;
      replyFeed = replyFeedContent;
    }

    public final void onClick(View view)
    {
      Analytics.trackCommentReply();
      adapter.listener.onCommentClick(feed, replyFeed, true);
    }
  }
