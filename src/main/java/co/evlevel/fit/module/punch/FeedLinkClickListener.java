/*
 * Set on image slot 0 by FeedAdapter.bindImages for an official post with a link; a tap passes
 * feed.link to the adapter's listener when one is set.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.logic.data.Feed;

final class FeedLinkClickListener
  implements View.OnClickListener
{

  final Feed feed;
  final FeedAdapter adapter;

  FeedLinkClickListener(FeedAdapter feedAdapter, Feed feedInformation)
  {
    adapter = feedAdapter;
    feed = feedInformation;
  }

  public final void onClick(View view)
  {
    if (adapter.listener != null)
      adapter.listener.onLinkClick(feed.link);
  }
}
