/*
 * Set on each whole inline comment row by FeedAdapter.bindComments; a tap logs a comment-reply
 * event and calls onCommentClick with the post, that comment and true.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.core.Analytics;

final class ReplyThreadClickListener
  implements View.OnClickListener
{

  final Feed feed;
  final Feed replyFeed;
  final FeedAdapter adapter;

  ReplyThreadClickListener(FeedAdapter feedAdapter, Feed feedContent, Feed replyFeedContent)
  {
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
