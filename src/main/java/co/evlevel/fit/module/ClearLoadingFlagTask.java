package co.evlevel.fit.module;

/**
 * Runnable that reloads the fragment's feeds whenever it runs, leaving the refresh spinner as
 * it is.
 */
final class ClearLoadingFlagTask implements Runnable {
    final HomeFragment fragment;

    ClearLoadingFlagTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment.loadFeeds(fragment, false);
    }
}
