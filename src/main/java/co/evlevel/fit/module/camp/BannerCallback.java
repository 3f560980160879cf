/*
 * Handles the reply to CampListFragment's banner request. A reply whose decoded code is 0 is
 * parsed into a BannerList, written to the banner cache file that loadBanners reads, and shown in
 * the fragment's pager. A failure is only printed.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class BannerCallback implements ResponseCallback {
    final CampListFragment fragment;

    BannerCallback(CampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();

        result.decodeFromJson(jsonObject);
        // Any other code leaves the banners already on screen unchanged.
        if (result.code == 0) {
            BannerList bannerList = JsonParser.parseBannerList((JSONObject) result.value);
            FileStore.saveObject("common/home_banner_list.fit", bannerList);

            fragment.showBanners(bannerList);
        }
    }

    @Override
    public final void onFailure(Exception reason) {
        reason.printStackTrace();
    }
}
