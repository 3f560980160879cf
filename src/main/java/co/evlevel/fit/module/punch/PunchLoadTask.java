/*
 * After the feed loads, requests likes for this one feed, capped at as many avatars as fit in one
 * row. PunchLoadCallback then fills the fragment's like list.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;

import java.util.ArrayList;
import java.util.List;

final class PunchLoadTask implements FeedLoadListener {
  final FeedDetailFragment fragment;
  final long feedId;

  PunchLoadTask(FeedDetailFragment fragment, long feedId) {
    this.fragment = fragment;
    this.feedId = feedId;
  }

  @Override
  public final void onLoaded() {
    FeedRepository feedRepository = new FeedRepository();
    List<Long> idList = new ArrayList<>();
    idList.add(feedId);
    // Integer division of the row width less 45 dp by 33 dp per avatar: with 1080 px, 135 px and
    // 99 px this is 945 / 99 = 9.
    int likesPerRow = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45.0F)) / DeviceUtils.dpToPx(33.0F);
    feedRepository.loadLikes(idList, likesPerRow, new PunchLoadCallback(this));
  }

  @Override
  public final void onLoadFailed() {
  }
}
