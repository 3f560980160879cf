/*
 * Fills the next page of the fragment's visible feeds once their owners have loaded, taking ids in
 * order from fragment.feedIdList and feeds from FeedRepository, then refreshes the list.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserLoadListener;
import co.evlevel.fit.logic.data.Feed;

final class FeedPageLoader implements UserLoadListener {
    final FeedDetailFragment fragment;

    FeedPageLoader(FeedDetailFragment feedDetailFragment) {
        fragment = feedDetailFragment;
    }

    @Override
    public final void onSuccess() {
        // At most 10 feeds per page: with 25 ids and 20 feeds shown, min(5, 10) = 5 feeds for ids
        // 20 to 24 are appended; with all shown, nothing is.
        int realSize = Math.min(fragment.feedIdList.idList.size() - fragment.feeds.size(), 10);
        int firstIndex = fragment.feeds.size();
        for (int i = 0; i < realSize; i++) {
            Feed feed = FeedRepository.getFeed(fragment.feedIdList.idList.get(i + firstIndex).id);
            // An uncached feed becomes an empty Feed so positions stay aligned with feedIdList.
            if (feed == null) {
                feed = new Feed();
            }
            fragment.feeds.add(feed);
        }

        fragment.refreshList();
        fragment.onLoadFailed();
    }

    @Override
    public final void onFailure() {
        fragment.onLoadFailed();
    }
}
