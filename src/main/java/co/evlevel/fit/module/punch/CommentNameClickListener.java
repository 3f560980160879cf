/*
 * Click span over the text of a top-level comment, placed after the commenter's name by
 * FeedAdapter.bindComments in the given color; a tap logs a comment-reply event and calls the
 * adapter listener's onCommentClick with the post, that comment and true.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.span.BaseClickListener;
import co.evlevel.fit.core.Analytics;

final class CommentNameClickListener extends BaseClickListener {

    final Feed feed;
    final Feed replyFeed;
    final FeedAdapter feedAdapter;

    CommentNameClickListener(FeedAdapter adapter, int color, Feed feedContent, Feed replyFeedContent)
    {
      super(color);
      feedAdapter = adapter;
      feed = feedContent;
      replyFeed = replyFeedContent;
    }

    public final void onClick(View view)
    {
      Analytics.trackCommentReply();
      feedAdapter.listener.onCommentClick(feed, replyFeed, true);
    }
  }
