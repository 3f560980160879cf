package co.evlevel.fit.module.punch;

import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

/**
 * Only onLoad acts: reaching the end of the message list calls loadMore.
 */
final class MessageLoadMoreListener implements RefreshLayout.OnScrollListener {
    final MessageListFragment fragment;

    MessageLoadMoreListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onLoad() {
        fragment.loadMore();
    }
}
