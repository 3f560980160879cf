package co.evlevel.fit.module;

/**
 * Runnable that clears the fragment's loading flag whenever it runs, the counterpart of
 * setLoading(true).
 */
final class ClearLoadingFlagTask implements Runnable {
    final HomeFragment fragment;

    ClearLoadingFlagTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment.setLoading(fragment, false);
    }
}
