package co.evlevel.fit.module.camp;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Caches the views of one location row: address, name, action view, container and image.
 */
final class LocationViewHolder {
    TextView addressView;
    TextView nameView;
    View actionView;
    View container;
    SimpleDraweeView imageView;
}
