/*
 * Chained after PunchLoadTask: once likes have loaded, asks the loader's fragment to load its like
 * list; a failed load does nothing.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedLoadListener;

final class PunchLoadCallback implements FeedLoadListener {
  final PunchLoadTask loader;

  PunchLoadCallback(PunchLoadTask loader) {
    this.loader = loader;
  }

  @Override
  public final void onLoaded() {
    loader.fragment.loadLikeList();
  }

  @Override
  public final void onLoadFailed() {
  }
}
