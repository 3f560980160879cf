/*
 * Forwards each link click from the feed input to the fragment's openUrl.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.LinkClickListener;

final class FeedInputCallback implements LinkClickListener {
    final FeedDetailFragment fragment;

    FeedInputCallback(FeedDetailFragment feedDetailFragment) {
        fragment = feedDetailFragment;
    }

    @Override
    public final void onLinkClick(String url) {
        fragment.openUrl(url);
    }
}
