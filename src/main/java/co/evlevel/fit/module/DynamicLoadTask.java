package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Once notified, loads feeds for this single user id and then refreshes the fragment's list
 * through a DynamicLoadCallback.
 */
final class DynamicLoadTask implements FeedLoadListener {
  final HomeFragment fragment;
  private final long userId;

  DynamicLoadTask(HomeFragment fragment, long userId) {
    this.fragment = fragment;
    this.userId = userId;
  }

  @Override public void onLoadFailed() {
  }

  @Override public void onLoaded() {
    FeedRepository repo = new FeedRepository();
    List<Long> list = new ArrayList<>();
    list.add(userId);
    // how many 33dp items fit into the screen width minus a 45dp margin
    int itemWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45f)) / DeviceUtils.dpToPx(33f);
    // The count is truncated by integer division: 945 px free over 99 px items passes 9.
    repo.loadLikes(list, itemWidth, new DynamicLoadCallback(this));
  }
}
