/*
 * Opens the feed's link through the detail fragment's openUrl when the view is tapped.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final FeedDetailFragment fragment;

    LinkClickListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.openUrl(fragment.feed.link);
    }
}
