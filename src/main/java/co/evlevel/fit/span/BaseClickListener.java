package co.evlevel.fit.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text in one colour, not underlined; subclasses say what a click does.
 */
public abstract class BaseClickListener extends ClickableSpan {

    private final int color;

    public BaseClickListener(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
