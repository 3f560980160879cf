package co.evlevel.fit.module.camp;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one item_graphic_text row, stored as the row's tag by
 * ArticleListAdapter.getView.
 */
final class ContentViewHolder {
    TextView titleView;
    TextView contentView;
    TextView contentSubView;
    SimpleDraweeView imageView;
}
