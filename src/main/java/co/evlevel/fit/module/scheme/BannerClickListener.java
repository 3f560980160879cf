/*
 * Opens a banner's action when its page is tapped, passing the banner's action and action type to
 * DialogHelper with the adapter's context.
 */
package co.evlevel.fit.module.scheme;

import android.app.Activity;
import android.view.View;

import co.evlevel.fit.core.DialogHelper;
import co.evlevel.fit.logic.data.Banner;

final class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final Banner banner;

    BannerClickListener(BannerPagerAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        // The cast means the adapter must be built with an Activity context, or the tap fails with
        // a ClassCastException.
        DialogHelper.openAction((Activity) adapter.context, banner.action, banner.actionType);
    }
}
