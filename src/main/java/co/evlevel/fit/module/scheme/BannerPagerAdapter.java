/*
 * Pages a ViewPager through a banner list: each page is an inflated image view that loads the
 * banner's path and opens the banner's action when tapped.
 */
package co.evlevel.fit.module.scheme;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Banner;
import co.evlevel.fit.logic.data.BannerList;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BannerPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    Context context;
    BannerList banners;

    public BannerPagerAdapter(Context context, BannerList banners) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.banners = banners;
    }

    @Override
    public final int getCount() {
        // The list is read live on each call, so bannerList must be non-null before the pager asks
        // for its count.
        return banners.bannerList.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the addView call below attaches it.
        SimpleDraweeView v = (SimpleDraweeView) inflater.inflate(R.layout.layout_pic, null);

        Banner banner = banners.bannerList.get(position);

        v.setImageURI(Uri.parse(banner.path));
        v.setOnClickListener(new BannerClickListener(this, banner));

        // The same view is added to the container and returned as the page key, so
        // isViewFromObject compares by identity and destroyItem can cast the key back to a View.
        container.addView(v);

        return v;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
