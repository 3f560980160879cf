/*
 * Answers a pull-to-refresh by posting PunchRefreshRunnable on the refresh layout with a 2000 ms
 * delay, so the list fragment's refresh runs later on the layout's thread.
 */
package co.evlevel.fit.module.punch;

import android.support.v4.widget.SwipeRefreshLayout;

//刷新回调
final class PunchRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final PunchListFragment fragment;

    PunchRefreshListener2(PunchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshLayout.postDelayed(new PunchRefreshRunnable(fragment), 2000L);
    }
}
