/*
 * Forwards a tap on one banner image to the adapter's listener with that banner's action and
 * actionType. The listener is read at click time and skipped when null.
 */
package co.evlevel.fit.module.banner;

import android.view.View;

import co.evlevel.fit.logic.data.Banner;

final class BannerClickListener implements View.OnClickListener {
  private final BannerPagerAdapter adapter;
  private final Banner banner;

  BannerClickListener(BannerPagerAdapter adapter, Banner banner) {
    this.adapter = adapter;
    this.banner = banner;
  }

  @Override public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onAction(banner.action, banner.actionType);
    }
  }
}
