/*
 * Rebinds the like list of the fragment's feed when a feed load ends. Success and failure do the
 * same thing: read the like ids for fragment.feed.id from FeedRepository and pass them to
 * FeedDetailFragment.bindLikeList.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.IdList;

final class DataRefreshCallback implements FeedLoadListener {

    final FeedDetailFragment fragment;

    DataRefreshCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
        IdList likeList = FeedRepository.getLikeIdList(fragment.feed.id);
        FeedDetailFragment.bindLikeList(fragment, likeList);
    }

    @Override
    public final void onLoadFailed() {
        IdList likeList = FeedRepository.getLikeIdList(fragment.feed.id);
        FeedDetailFragment.bindLikeList(fragment, likeList);
    }
}
