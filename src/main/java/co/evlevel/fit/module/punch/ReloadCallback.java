/*
 * After likes reload, has the detail fragment reload its like list; a failed reload does nothing.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedLoadListener;

final class ReloadCallback implements FeedLoadListener {

    final DelayedImageLoadCallback parent;

    ReloadCallback(DelayedImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoaded() {
        parent.fragment.loadLikeList();
    }

    @Override
    public final void onLoadFailed() {
    }
}
