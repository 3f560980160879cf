/*
 * Chains a second load after the first has finished. onLoaded asks a new FeedRepository for the
 * likes of this one feed id, capped at as many as fit across the screen, and
 * DynamicRefreshCallback then redraws the list.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

final class DynamicRefreshTask implements FeedLoadListener {
  final HomeFragment fragment;
  private final long feedId;

  DynamicRefreshTask(HomeFragment fragment, long feedId) {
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
    // For example, on a 1080px screen where dpToPx returns 135 and 99, (1080 - 135) / 99 truncates
    // to 9 likes.
    repo.loadLikes(list, itemCount, new DynamicRefreshCallback(this));
  }
}
