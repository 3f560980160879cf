/*
 * Turns a swipe-to-refresh gesture into a call to SchemeListFragment.scheduleDelayedRefresh for
 * the given fragment.
 */
package co.evlevel.fit.module.scheme;

import android.support.v4.widget.SwipeRefreshLayout;

final class SchemeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final SchemeListFragment fragment;

  SchemeRefreshListener(SchemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    SchemeListFragment.scheduleDelayedRefresh(fragment);
  }
}
