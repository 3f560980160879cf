/*
 * Answers a pull-to-refresh on the detail screen by calling FeedDetailFragment.refresh with the
 * fragment.
 */
package co.evlevel.fit.module.punch;

import android.support.v4.widget.SwipeRefreshLayout;

final class UserPunchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedDetailFragment fragment;

    UserPunchRefreshListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        FeedDetailFragment.refresh(fragment);
    }
}
