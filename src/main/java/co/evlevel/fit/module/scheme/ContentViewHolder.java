/*
 * Caches the views of one scheme content row, stored as the row's tag by
 * SchemeContentAdapter.getView.
 */
package co.evlevel.fit.module.scheme;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ContentViewHolder {
    TextView contentText;
    View divider;
    SimpleDraweeView image;
    View playButton;
    View imageContainer;
}
