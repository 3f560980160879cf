/*
 * Handles the banner-list response for SchemeListFragment. Only when the Result code is 0 is the
 * value parsed into a BannerList, cached to a file and applied as the top banners. A nonzero code
 * is dropped without notice, and a network failure only prints its stack trace.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class HomeBannerCallback implements ResponseCallback {
  final SchemeListFragment fragment;

  HomeBannerCallback(SchemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object data) {
    JSONObject json = (JSONObject) data;
    Result result = new Result();
    result.decodeFromJson(json);
    if (result.code == 0) {
      BannerList bannerList = JsonParser.parseBannerList((JSONObject) result.value);
      // Cached under "common/scheme_list_banner_list.fit", which SchemeListFragment reads, before
      // being applied to the top banners.
      FileStore.saveObject("common/" + "scheme_list_banner_list.fit", bannerList);
      SchemeListFragment.applyTopBanners(fragment, bannerList);
    }
  }

  @Override
  public final void onFailure(Exception e) {
    e.printStackTrace();
  }
}
