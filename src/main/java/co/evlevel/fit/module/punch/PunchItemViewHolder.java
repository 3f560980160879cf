package co.evlevel.fit.module.punch;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one comment row.
 */
final class PunchItemViewHolder {
    View dividerView;
    View leaderTag;
    SimpleDraweeView headerImage;
    TextView nameText;
    TextView contentText;
    TextView timeText;
}
