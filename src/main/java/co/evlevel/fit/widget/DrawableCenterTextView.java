/*
 * Draws the left compound drawable and the text as one horizontally centered block by shifting the
 * canvas before the normal TextView drawing.
 */
package co.evlevel.fit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center the left drawable together with the text horizontally
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null ) {
            Drawable drawableLeft = drawables[0];
            // Only a left drawable triggers the shift; without one the view draws unchanged.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts by half the unused width: a 300 px view with 100 px of text, a 24 px
                // drawable and 8 px padding has a 132 px body and moves 84 px right.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
