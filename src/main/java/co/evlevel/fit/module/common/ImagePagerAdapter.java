/*
 * Pager adapter that shows each image URI string as a full-size SimpleDraweeView page. It reports
 * a tap on any page or image to a GalleryCloseCallback. The list is package-visible so that its
 * owner can edit it and call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE,
 * such a call makes ViewPager drop every existing page and rebuild the pages from the current
 * list.
 */
package co.evlevel.fit.module.common;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    Context context;
    LayoutInflater inflater;
    GalleryCloseCallback listener;

    public ImagePagerAdapter(Context context, ArrayList<String> images, GalleryCloseCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return this.images == null ? 0 : this.images.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Every existing page is reported as stale, so after a deletion no page keeps showing the
        // image at its old, shifted index.
        return POSITION_NONE;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page layout returned by instantiateItem, so it can be removed directly as
        // a view.
        container.removeView((View)object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent; its layout params are supplied when it is added
        // to the container.
        View layout = this.inflater.inflate(R.layout.image_gallery_item, (ViewGroup)null);
        SimpleDraweeView imageView = (SimpleDraweeView)layout.findViewById(R.id.image);
        imageView.setImageURI(Uri.parse(this.images.get(position)));
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        // Each page fills the pager.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both the page and its image get this listener, so a tap anywhere on the page reaches
        // onClick.
        layout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        container.addView(layout, params);
        // The page view itself is the key object, which isViewFromObject matches by identity.
        return layout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void onClick(View view) {
        // With a null listener, taps do nothing.
        if(this.listener != null) {
            this.listener.onDismiss();
        }
    }

    ArrayList<String> images;
}
