/*
 * Binds one feed to a view's click and, when the view is tapped, passes the fragment and that feed
 * to HomeFragment.onFeedClicked.
 */
package co.evlevel.fit.module;

import android.view.View;

import co.evlevel.fit.logic.data.Feed;

final class FeedClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Feed feed;

    FeedClickListener(HomeFragment fragment, Feed feed) {
        this.fragment = fragment;
        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment.onFeedClicked(fragment, feed);
    }
}
