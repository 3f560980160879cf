package co.evlevel.fit.module.punch;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one punch header, with separate official and non-official groups.
 */
final class PunchItemViewHolder {
    View officialContainer;
    View unofficialContainer;
    SimpleDraweeView headerImage;
    TextView nameText;
    TextView dayText;
    TextView scoreText;
}
