/*
 * Appends the next window of loaded feeds to the list fragment, refreshes the adapter and ends the
 * load on both outcomes.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Id;

final class PunchLoadFeedsCallback implements FeedLoadListener {

    final PunchListFragment fragment;

    PunchLoadFeedsCallback(PunchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
        //把加载好的feed加入列表
        int count = Math.min(fragment.idList.idList.size() - fragment.feeds.size(), 10);

        int feedSize = fragment.feeds.size();
        Feed feed;
        for (int i = 0; i < count; i++) {
            long id = fragment.idList.idList.get(i + feedSize).id;
            feed = FeedRepository.getFeed(id);
            // A feed missing from FeedRepository becomes an empty Feed so each position still
            // lines up with idList.
            if (feed == null) {
                feed = new Feed();
            }

            fragment.feeds.add(feed);
        }

        //更新adapter
        fragment.updateAdapter();

        fragment.finishLoading();
    }

    /*
    *  加载失败
    */
    @Override
    public final void onLoadFailed() {
        // Failure appends nothing and only clears the loading state.
        fragment.finishLoading();
    }
}
