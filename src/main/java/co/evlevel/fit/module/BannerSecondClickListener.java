/*
 * Forwards a click on the second image of a two-banner page to the adapter's actionHandler, with
 * that banner's action and actionType.
 */
package co.evlevel.fit.module;

import android.view.View;

import co.evlevel.fit.logic.data.Banner;

final class BannerSecondClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final Banner banner;

    BannerSecondClickListener(BannerAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a handler set or cleared later applies; when it is null the click
        // is dropped.
        if (adapter.actionHandler != null) {
            adapter.actionHandler.onAction(banner.action, banner.actionType);
        }
    }
}
