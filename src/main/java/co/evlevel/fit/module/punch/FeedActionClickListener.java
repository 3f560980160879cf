/*
 * Handles every tap on a feed row's action buttons, image slots and "more" views, telling them
 * apart by view id. FeedAdapter.getView builds one instance per row and sets it on all of these
 * views. Each case forwards to the adapter's listener field, read at click time and skipped when
 * null. The comment, like and oppose cases also log an Analytics event first.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.core.Analytics;

final class FeedActionClickListener
  implements View.OnClickListener
{
  final Feed feed;
  final FeedAdapter adapter;

  FeedActionClickListener(FeedAdapter feedAdapter, Feed feed)
  {
    adapter = feedAdapter;
    this.feed = feed;
  }

  public final void onClick(View view)
  {
    // The default case returns early, so views with other ids do nothing; only comment_more and
    // like_more fall out of the switch to the call below.
    switch (view.getId())
    {
    default:
      return;
    case R.id.btn_comment:
      Analytics.trackFeedReply();
      if (adapter.listener != null)
        adapter.listener.onCommentClick(feed, null, true);
      return;
    case R.id.btn_oppose:
      Analytics.trackFeedDislike();
      if (adapter.listener != null)
        adapter.listener.onOpposeClick(feed.id);
      return;
    case R.id.btn_like:
      Analytics.trackFeedLike();
      if (adapter.listener != null)
        adapter.listener.onLikeClick(feed.id);
      return;
    // Slots img_0 to img_8 pass their own index with the post's optimal image list, so tapping the
    // fifth thumbnail sends index 4.
    case R.id.img_0:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 0);
      return;
    case R.id.img_1:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 1);
      return;
    case R.id.img_2:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 2);
      return;
    case R.id.img_3:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 3);
      return;
    case R.id.img_4:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 4);
      return;
    case R.id.img_5:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 5);
      return;
    case R.id.img_6:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 6);
      return;
    case R.id.img_7:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 7);
      return;
    case R.id.img_8:
      if (adapter.listener != null)
        adapter.listener.onImageClick(feed.getOptimalImages(), 8);
      return;
    // Both "more" views reach the same onCommentClick call as btn_comment, but with false as the
    // last argument and without an Analytics event.
    case R.id.comment_more:
    case R.id.like_more:
    }
    if (adapter.listener != null)
      adapter.listener.onCommentClick(feed, null, false);
  }
}
