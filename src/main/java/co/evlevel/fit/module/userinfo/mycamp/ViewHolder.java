/*
 * Keeps a row's child views in its tag so recycled rows skip findViewById lookups.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ViewHolder {

    SimpleDraweeView image;

    TextView desc;

    TextView content;

    TextView time;

    View progress;

    View bar;

    TextView button;
}
