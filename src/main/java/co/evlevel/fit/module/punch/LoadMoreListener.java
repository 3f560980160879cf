/*
 * Forwards the refresh layout's load request to GroupMembersFragment.loadMore, which decides
 * whether to fetch ids, fetch users or show the end footer; scroll events are ignored.
 */
package co.evlevel.fit.module.punch;

import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

final class LoadMoreListener implements RefreshLayout.OnScrollListener {
    final GroupMembersFragment fragment;

    LoadMoreListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onLoad() {
        this.fragment.loadMore();
    }
}
