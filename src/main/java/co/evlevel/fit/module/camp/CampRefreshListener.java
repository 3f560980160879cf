/*
 * Answers a pull-to-refresh by running DelayedRefreshTask on a new Handler two seconds later,
 * while the spinner stays on.
 */
package co.evlevel.fit.module.camp;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class CampRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CampListFragment fragment;

    CampRefreshListener(CampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        new Handler().postDelayed(new DelayedRefreshTask(this.fragment), 2000);
    }
}
