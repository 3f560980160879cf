/*
 * Holds the label of one day circle, kept as that view's tag.
 */
package co.evlevel.fit.module.scheme;

import android.widget.TextView;

final class DayViewHolder {
    TextView contentText;
}
