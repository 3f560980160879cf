/*
 * Holds one content row's child views, so getView looks them up only once per inflated row.
 */
package co.evlevel.fit.module.article;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ViewHolder2
{
    TextView title, content, subContent;
    SimpleDraweeView image;
}
