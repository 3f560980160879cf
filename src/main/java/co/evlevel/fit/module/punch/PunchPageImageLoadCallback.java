/*
 * Follows an oppose toggle from PunchListFragment.onOppose: once it succeeds, reloads that feed's
 * likes and then redraws the list through PunchPageImageAdapterCallback; failure does nothing.
 */
package co.evlevel.fit.module.punch;

import java.util.ArrayList;
import java.util.List;

import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;

final class PunchPageImageLoadCallback implements FeedLoadListener {

    final PunchListFragment fragment;
    final long feedId;

    PunchPageImageLoadCallback(PunchListFragment fragment, long feedId) {
        this.fragment = fragment;
        this.feedId = feedId;
    }

    @Override
    public final void onLoaded() {
        FeedRepository repository = new FeedRepository();
        List feedIds = new ArrayList();
        feedIds.add(feedId);
        // The count passed is how many 33dp slots fit in the screen width minus 45dp.
        repository.loadLikes(
                feedIds, (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45f)) / DeviceUtils.dpToPx(33f),
                new PunchPageImageAdapterCallback(this));
    }

    @Override
    public final void onLoadFailed() {

    }
}
