package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Once notified, loads the like list of this single feed id and then refreshes the fragment's list
 * through a DynamicLoadCallback.
 */
final class DynamicLoadTask implements FeedLoadListener {
  final HomeFragment fragment;
  private final long feedId;

  DynamicLoadTask(HomeFragment fragment, long feedId) {
    this.fragment = fragment;
    this.feedId = feedId;
  }

  @Override public void onLoadFailed() {
  }

  @Override public void onLoaded() {
    FeedRepository repo = new FeedRepository();
    List<Long> list = new ArrayList<>();
    list.add(feedId);
    // how many 33dp items fit into the screen width minus a 45dp margin
    int itemCount = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45f)) / DeviceUtils.dpToPx(33f);
    // The count is truncated by integer division: 945 px free over 99 px items passes 9.
    repo.loadLikes(list, itemCount, new DynamicLoadCallback(this));
  }
}
