package co.evlevel.fit.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open: its height goes from start to start + delta pixels.
 */
public class ScrollAnimation extends Animation {

    public int start;
    public int delta;
    private final View view;

    public ScrollAnimation(View view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = start + (int) (delta * interpolatedTime);
        view.requestLayout();
    }
}
