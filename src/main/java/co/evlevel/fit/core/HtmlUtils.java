/*
 * Parses HTML into styled text and swaps each link span for a LinkSpan that draws links in the
 * given color and reports taps to the listener.
 */
package co.evlevel.fit.core;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

public final class HtmlUtils {

    public static final String TAG = HtmlUtils.class.getSimpleName();

    public static Spanned toClickableHtml(String html, int linkColor, LinkClickListener listener) {
        SpannableStringBuilder strBuilder = (SpannableStringBuilder)Html.fromHtml(html);
        URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);

            // A link ending in two newlines loses one from its click range: a span over "go\n\n"
            // from 0 to 4 ends at 3.
            if (end - 2 >= 0
                    && strBuilder.charAt(end - 1) == '\n'
                    && strBuilder.charAt(end - 2) == '\n') {
                end--;
            }

            // An empty range keeps its original URLSpan.
            if (end == start) continue;

            strBuilder.removeSpan(span);
            strBuilder.setSpan(new LinkSpan(linkColor, listener, span), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return strBuilder;
    }

}
