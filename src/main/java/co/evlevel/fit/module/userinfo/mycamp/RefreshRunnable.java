package co.evlevel.fit.module.userinfo.mycamp;

/**
 * Clears reachedEnd so paging can resume, then refetches the first id page. If a load is already
 * running, only the spinner stops.
 */
final class RefreshRunnable implements Runnable {

    final MyCampListFragment fragment;

    RefreshRunnable(MyCampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        fragment.reachedEnd = false;
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.requestIdList(-1L);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
