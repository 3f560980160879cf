/*
 * DynamicRefreshTask hands this listener to FeedRepository.loadLikes. On success it refreshes the
 * fragment's feed adapter if one exists, and it ignores failures.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;

final class DynamicRefreshCallback implements FeedLoadListener {
  private final DynamicRefreshTask parent;

  DynamicRefreshCallback(DynamicRefreshTask parent) {
    this.parent = parent;
  }

  @Override public void onLoadFailed() {
  }

  @Override public void onLoaded() {
    if (parent.fragment.feedAdapter != null) {
      parent.fragment.feedAdapter.notifyDataSetChanged();
    }
  }
}
