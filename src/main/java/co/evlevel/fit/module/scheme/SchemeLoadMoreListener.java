/*
 * Passes RefreshLayout's load-more event to SchemeListFragment.loadNextPage, so reaching the
 * list's end fetches the next page; scroll callbacks are ignored.
 */
package co.evlevel.fit.module.scheme;

import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

final class SchemeLoadMoreListener implements RefreshLayout.OnScrollListener {
  final SchemeListFragment fragment;

  SchemeLoadMoreListener(SchemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public final void onLoad() {
    SchemeListFragment.loadNextPage(fragment);
  }
}
