package co.evlevel.fit.module.punch;

/**
 * Calls FeedDetailFragment.refresh(fragment) when run, so a refresh can be posted to run later.
 */
final class FeedRefreshRunnable implements Runnable {
    final FeedDetailFragment fragment;

    FeedRefreshRunnable(FeedDetailFragment feedDetailFragment) {
        fragment = feedDetailFragment;
    }

    @Override
    public final void run() {
        FeedDetailFragment.refresh(fragment);
    }
}
