/*
 * Redraws the home fragment's feed list once the likes for a single feed have loaded, skipping the
 * redraw when there is no adapter; failures do nothing.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.logic.FeedLoadListener;

final class DynamicLoadCallback implements FeedLoadListener {
  private final DynamicLoadTask parent;

  DynamicLoadCallback(DynamicLoadTask parent) {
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
