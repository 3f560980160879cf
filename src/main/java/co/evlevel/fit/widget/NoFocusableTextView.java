/*
 * Makes a TextView that always reports holding nothing focusable, so parents that check
 * hasFocusable treat it as plain content.
 */
package co.evlevel.fit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoFocusableTextView extends TextView {
    public NoFocusableTextView(Context context) {
        super(context);
    }

    public NoFocusableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFocusableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }
}
