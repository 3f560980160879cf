/*
 * Passed to HtmlUtils by FeedAdapter.getView, so taps on links inside an official post's text
 * reach the adapter's listener, when one is set.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.LinkClickListener;

final class LinkCallback implements LinkClickListener {

    final FeedAdapter adapter;

    LinkCallback(FeedAdapter feedAdapter) {
      adapter = feedAdapter;
    }

    @Override
    public final void onLinkClick(String link)
    {
      if (adapter.listener != null)
        adapter.listener.onLinkClick(link);
    }
  }
