/*
 * Wraps one cover flow item as child 0, gives the wrapper exactly that child's measured size and
 * bounds, and draws it at the saturation set through setSaturation. At 1 the child draws as usual;
 * at any other value it is drawn into an offscreen layer whose paint carries a saturation colour
 * filter.
 */
package co.evlevel.fit.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover flow item, as child 0, at its own size, and draws it with the colour saturation
 * that FancyCoverFlow gives it.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * 1 means full colour and skips the filtered layer.
     */
    private float saturation = 1f;

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
    }

    void setSaturation(float saturation) {
        // Redraws only on a real change, so setting the same value again costs nothing.
        if (saturation != this.saturation) {
            this.saturation = saturation;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        // Needs child 0 to exist; it gets the wrapper's own specs unchanged.
        child.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child fills the wrapper from its own origin, so only the size matters.
        getChildAt(0).layout(0, 0, r - l, b - t);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (saturation == 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        colorMatrix.setSaturation(saturation);
        // A new filter is built after the matrix changes, since it takes the matrix values when
        // made; 0 gives greyscale.
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }
}
