/*
 * Wraps one shared movement method that works from the character under the finger. On touch down
 * over a clickable span it selects that span's text; on touch up over a span it calls that span's
 * onClick. Any other action, or a touch over plain text, returns false and is left to the
 * TextView.
 */
package co.evlevel.fit.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Holds LocalLinkMovementMethod, which can be set on any TextView with clickable spans.
 */
public final class TextViewFixTouchConsume {

    /**
     * Clicks the span under the finger when the touch ends on it. A touch that hits no span is not
     * taken, and scrolls nothing.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod instance;

        /**
         * Made on the first call and reused afterwards; the null check is not synchronised.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Converts the touch into layout coordinates by subtracting the padding and adding the
            // view's scroll, so a tap on scrolled text finds the right line and character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // Spans covering that character offset; when several overlap, only the first one
            // returned is used.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            return true;
        }
    }
}
