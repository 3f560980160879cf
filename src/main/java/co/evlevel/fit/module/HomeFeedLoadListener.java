/*
 * Runs after FeedRepository reports a load. It appends up to ten more feeds, in id list order, to
 * the fragment's feeds, then refreshes the list and ends loading. A failed load only ends loading.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;

final class HomeFeedLoadListener implements FeedLoadListener {
    final HomeFragment fragment;

    HomeFeedLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
        if (fragment.shouldShowTopFeed()) {
            HomeFragment.resetFeeds(fragment);
        }

        // Size of the next batch: 25 ids and 20 feeds give 5, 40 and 20 give 10. If feeds
        // outnumber ids the result is negative and nothing is added.
        int number =
                Math.min(fragment.feedIdList.idList.size() - fragment.feeds.size(), 10);
        // Read after any resetFeeds, so the batch starts wherever the reset leaves the list.
        final int offset = fragment.feeds.size();
        Feed feed;
        for (int i = 0; i < number; i++) {
            feed = FeedRepository.getFeed(fragment.feedIdList.idList.get(i + offset).id);
            if (feed == null) {
                // An uncached id gets an empty Feed, so list positions stay aligned with id
                // positions.
                feed = new Feed();
            }
            fragment.feeds.add(feed);
        }
        fragment.refreshFeedList();
        fragment.finishLoading();
    }

    @Override
    public final void onLoadFailed() {
        fragment.finishLoading();
    }
}
