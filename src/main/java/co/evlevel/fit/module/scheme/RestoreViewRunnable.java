/*
 * Delayed half of HeaderTouchListener: each run takes back one touch's increment of touchCount.
 */
package co.evlevel.fit.module.scheme;

import android.view.View;

final class RestoreViewRunnable implements Runnable {
    final HeaderTouchListener listener;

    RestoreViewRunnable(HeaderTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {

        listener.fragment.touchCount = listener.fragment.touchCount - 1;
        // For example, three touch events within 500 ms raise the count to 3, and the border shows
        // again only when the third restore brings it to 0.
        if (listener.fragment.touchCount == 0) {
            listener.boarder.setVisibility(View.VISIBLE);
        }
    }
}
