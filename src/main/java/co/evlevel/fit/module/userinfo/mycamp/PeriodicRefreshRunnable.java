/*
 * Redraws the camp list once a second so countdowns and progress bars move, rescheduling itself on
 * the fragment's handler until it is removed.
 */
package co.evlevel.fit.module.userinfo.mycamp;

final class PeriodicRefreshRunnable implements Runnable {

    final MyCampListFragment fragment;

    PeriodicRefreshRunnable(MyCampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.handler.postDelayed(this, 1000L);
    }
}
