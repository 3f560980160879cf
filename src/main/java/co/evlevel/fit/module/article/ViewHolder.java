/*
 * Holds an article row's child views and is stored as the row's tag for reuse.
 */
package co.evlevel.fit.module.article;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ViewHolder {
    TextView content;
    SimpleDraweeView image;
    TextView subTitle;
    TextView title;
}
