/*
 * After a successful feed load, reloads one feed's likes and then, through ReloadCallback, the
 * detail fragment's like list; a failed load does nothing.
 */
package co.evlevel.fit.module.punch;

import java.util.ArrayList;
import java.util.List;

import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;

//加载图片回调
final class DelayedImageLoadCallback implements FeedLoadListener {

    final FeedDetailFragment fragment;
    final long feedId;

    DelayedImageLoadCallback(FeedDetailFragment fragment, long feedId) {
        this.fragment = fragment;
        this.feedId = feedId;
    }

    @Override
    public final void onLoaded() {
        // The loadLikes count is how many 33dp slots fit in the screen width less 45dp: at 3
        // pixels per dp a 1080-pixel screen gives (1080 - 135) / 99, about 9.5 before any
        // rounding.
        FeedRepository repository = new FeedRepository();
        List feedIds = new ArrayList();
        feedIds.add(feedId);

        //更新feed数据
        repository.loadLikes(
                feedIds, (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45f)) / DeviceUtils.dpToPx(33f),
                new ReloadCallback(this));
    }

    @Override
    public final void onLoadFailed() {
    }
}
