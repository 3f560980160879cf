/*
 * Clickable span that colors and underlines its text and, on a tap, passes the wrapped URLSpan's
 * URL to the listener. With no listener a tap does nothing. The constructor always turns
 * underlining on.
 */
package co.evlevel.fit.core;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {
    final LinkClickListener listener;
    final URLSpan span;
    final int linkColor;
    final boolean underlineEnabled;

    LinkSpan(int linkColor, LinkClickListener listener, URLSpan span) {
        this.linkColor = linkColor;
        this.underlineEnabled = true;

        this.listener = listener;

        this.span = span;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(underlineEnabled);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) listener.onLinkClick(this.span.getURL());
    }
}
