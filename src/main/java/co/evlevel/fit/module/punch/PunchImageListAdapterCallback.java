/*
 * After likes reload for a liked feed, redraws the list fragment's adapter if it has been created;
 * a failed reload changes nothing.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.FeedLoadListener;

final class PunchImageListAdapterCallback implements FeedLoadListener {

    final PunchImageListLoadCallback parent;

    PunchImageListAdapterCallback(PunchImageListLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoaded() {
        if (parent.fragment.adapter != null) {
            parent.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadFailed() {

    }
}
