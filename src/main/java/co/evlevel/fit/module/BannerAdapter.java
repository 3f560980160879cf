/*
 * Pages banners two per page for a ViewPager. getCount rounds half the banner count up, and
 * instantiateItem maps page p to banners 2p and 2p+1: a full pair gets the two-image layout, a
 * lone last banner the one-image layout. Each inflated view is added to the container and returned
 * as the page key, which isViewFromObject matches by identity and destroyItem removes. Every image
 * gets a click listener that holds this adapter and its banner, so a click reaches whatever
 * actionHandler is set when the click happens.
 */
package co.evlevel.fit.module;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Banner;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.module.banner.BannerActionListener;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BannerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    BannerActionListener actionHandler;
    /**
     * Public and replaceable. Counts are read from this list, so after a change the pager has to
     * be told through notifyDataSetChanged.
     */
    public BannerList banners;

    public BannerAdapter(Context context, BannerList bannerList, BannerActionListener actionHandler) {
        this.inflater = LayoutInflater.from(context);
        this.actionHandler = actionHandler;
        this.banners = bannerList;
    }

    @Override
    public final int getCount() {
        if (banners != null
                && banners.bannerList != null
                && banners.bannerList.size() > 0) {
            // Half rounded up: 5 banners give 2, plus 1 for the remainder, so 3 pages, the last
            // holding banner 4 alone.
            int count = banners.bannerList.size() / 2;
            if (banners.bannerList.size() % 2 > 0) {
                count++;
            }
            return count;
        }
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Page 2 starts at banner 4. With a null or empty list getCount is 0, so no page is
        // requested and banners is never read here.
        final int index = position * 2;
        final int type = position % 2;
        View view;
        // The two-image layout is used when the page's second banner exists. Only the last page
        // of an odd count uses the single-image layout.
        if (index + 1 < banners.bannerList.size()) {
            final Banner banner1 = banners.bannerList.get(index);
            final Banner banner2 = banners.bannerList.get(index + 1);
            // Inflated with no parent; the view is attached to the pager by addView below.
            view = inflater.inflate(R.layout.home_banner_style_2, null);
            SimpleDraweeView image1 = (SimpleDraweeView)view.findViewById(R.id.banner_1);
            SimpleDraweeView image2 = (SimpleDraweeView)view.findViewById(R.id.banner_2);
            image1.setImageURI(Uri.parse(banner1.path));
            image2.setImageURI(Uri.parse(banner2.path));
            image1.setOnClickListener(new BannerFirstClickListener(this, banner1));
            image2.setOnClickListener(new BannerSecondClickListener(this, banner2));
        }
        else {
            final Banner banner = banners.bannerList.get(index);
            view = inflater.inflate(R.layout.home_banner_style_1, null);
            SimpleDraweeView image = (SimpleDraweeView)view.findViewById(R.id.banner_1);
            image.setImageURI(Uri.parse(banner.path));
            image.setOnClickListener(new BannerSingleClickListener(this, banner));
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if(container != null) {
            container.removeView((View)object);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
