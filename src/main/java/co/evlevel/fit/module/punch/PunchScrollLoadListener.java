/*
 * Turns the refresh layout's load-more signal into PunchListFragment.loadMore, which decides
 * whether to load known ids, request the next page or show the end; scroll positions are ignored.
 */
package co.evlevel.fit.module.punch;

import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

//加载下一页回调
final class PunchScrollLoadListener implements RefreshLayout.OnScrollListener {

    final PunchListFragment fragment;

    PunchScrollLoadListener(PunchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public final void onLoad() {
        fragment.loadMore();
    }
}
