/*
 * Passes RefreshLayout's load-more event to the detail fragment's tryLoadMore; scroll position
 * callbacks are ignored, so paging starts only from onLoad.
 */
package co.evlevel.fit.module.punch;

import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

final class PunchScrollListener implements RefreshLayout.OnScrollListener {
  final FeedDetailFragment fragment;

  PunchScrollListener(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public final void onLoad() {
    fragment.tryLoadMore();
  }
}
