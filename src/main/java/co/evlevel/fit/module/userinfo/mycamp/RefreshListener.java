/*
 * Reacts to pull-to-refresh by running RefreshRunnable two seconds later, posted on a new Handler
 * for the calling thread.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements
        SwipeRefreshLayout.OnRefreshListener {

    final MyCampListFragment fragment;

    RefreshListener(MyCampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        new Handler().postDelayed(new RefreshRunnable(fragment), 2000L);
    }
}
