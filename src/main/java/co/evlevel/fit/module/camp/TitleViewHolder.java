package co.evlevel.fit.module.camp;

import android.widget.TextView;

/**
 * Holds the single label view of a title row.
 */
final class TitleViewHolder {
    TextView label;
}
