package co.evlevel.fit.module.camp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Caches the views of one comment row; CommentExpandClickListener and ExpandArrowUpdateTask use
 * contentView and expandIcon to apply the four-line collapse state.
 */
final class CommentViewHolder {
    SimpleDraweeView avatar;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    ImageView expandIcon;
    LinearLayout imageRowOne;
    LinearLayout imageRowTwo;
    LinearLayout imageRowThree;
    List imageViews;
    View divider;
}
