/*
 * Runs the list fragment's refresh and then updateHeader, which redraws the day count and score
 * from the current dynamic.
 */
package co.evlevel.fit.module.punch;

final class PunchRefreshRunnable implements Runnable {
    final PunchListFragment fragment;

    PunchRefreshRunnable(PunchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refresh();
        fragment.updateHeader();
    }
}
