/*
 * Redraws the camp list adapter once a second by reposting itself on the fragment's handler. It
 * reposts unconditionally, so it runs until it is removed from that handler.
 */
package co.evlevel.fit.module.camp;

final class CountdownRefreshRunnable implements Runnable {

    final CampListFragment fragment;

    CountdownRefreshRunnable(CampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.campAdapter != null) {
            fragment.campAdapter.notifyDataSetChanged();
        }

        fragment.handler.postDelayed(this, 1000L);
    }
}
