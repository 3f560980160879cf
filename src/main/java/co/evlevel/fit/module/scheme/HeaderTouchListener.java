/*
 * Hides the cover flow's border on each touch event and schedules a RestoreViewRunnable 500 ms
 * later. The fragment's touchCount counts restores still pending, so the border reappears only
 * after the last one runs.
 */
package co.evlevel.fit.module.scheme;

import android.view.MotionEvent;
import android.view.View;

final class HeaderTouchListener implements View.OnTouchListener {
    final View boarder;
    final SchemeFragment fragment;

    HeaderTouchListener(SchemeFragment fragment, View boarder) {
        this.fragment = fragment;
        this.boarder = boarder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.touchCount = fragment.touchCount + 1;
        boarder.setVisibility(View.INVISIBLE);
        boarder.postDelayed(new RestoreViewRunnable(this), 500);
        // Returning false leaves the event unconsumed, so the cover flow still scrolls and selects
        // days.
        return false;
    }
}
