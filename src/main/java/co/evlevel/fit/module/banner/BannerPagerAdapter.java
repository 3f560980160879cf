/*
 * Supplies one page per entry of BannerList.bannerList to a pager. instantiateItem inflates
 * layout_banner, loads the banner image from its path, attaches a BannerClickListener and returns
 * the page view itself as the key. isViewFromObject compares that key by identity, and destroyItem
 * removes it from the container.
 */
package co.evlevel.fit.module.banner;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Banner;
import co.evlevel.fit.logic.data.BannerList;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BannerPagerAdapter extends PagerAdapter {
  private Context context;
  private BannerList banners;
  private LayoutInflater inflater;
  private int placeholder = R.drawable.place_holder;
  /**
   * Package-private so that BannerClickListener can read it on each click; it may be null.
   */
  BannerActionListener listener;

  public BannerPagerAdapter(Context context, LayoutInflater inflater, BannerList banners,
      BannerActionListener listener) {
    this.banners = banners;
    this.inflater = inflater;
    this.context = context;
    this.listener = listener;
  }

  @Override public int getCount() {
    return banners.bannerList.size();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    if (container != null) {
      container.removeView((View) object);
    }
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    // The page is inflated without a parent and added to the container by hand, so the container's
    // layout params are not applied during inflation.
    View view = inflater.inflate(R.layout.layout_banner, null);
    // The position must lie within bannerList, whose size is what getCount reports.
    final Banner banner = banners.bannerList.get(position);
    SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.imgBanner);
    imageView.setImageURI(Uri.parse(banner.path));
    imageView.setOnClickListener(new BannerClickListener(this, banner));
    container.addView(view);
    return view;
  }
}
