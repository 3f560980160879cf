/*
 * On a pull-to-refresh, schedules a RefreshRunnable on the refresh layout two seconds later,
 * rather than reloading at once.
 */
package co.evlevel.fit.module.punch;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupMembersFragment fragment;

    RefreshListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshLayout.postDelayed(new RefreshRunnable(this.fragment), 2000L);
    }
}
