/*
 * Turns a pull-to-refresh on the SwipeRefreshLayout into HomeFragment.reloadFeeds for the bound
 * fragment.
 */
package co.evlevel.fit.module;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        HomeFragment.reloadFeeds(fragment);
    }
}
