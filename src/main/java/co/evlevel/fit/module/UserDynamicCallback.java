/*
 * Applies the user's dynamic data fetched for Home and then drives the rest of the refresh. Code 0
 * stores and broadcasts the data before chaining the scheme and feed loads. A non-zero code stops
 * at finishLoading, while a network failure leaves fragment.userDynamic unchanged but still loads
 * the scheme and the feed.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.event.DataChangedEvent;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class UserDynamicCallback implements ResponseCallback {
  private final HomeFragment fragment;
  private final boolean showRefreshing;

  UserDynamicCallback(HomeFragment fragment, boolean showRefreshing) {
    this.fragment = fragment;
    this.showRefreshing = showRefreshing;
  }

  @Override public void onSuccess(Object o) {
    JSONObject json = (JSONObject) o;
    Result result = new Result();
    result.decodeFromJson(json);
    // Order: cache to file, send DataChangedEvent, redraw header, then load scheme and dynamic
    // with the same showRefreshing flag.
    if (result.code == 0) {
      JSONObject userDynamicJson = (JSONObject) result.value;
      fragment.userDynamic = JsonParser.parseUserDynamic(userDynamicJson);
      FileStore.saveObject("user/user_dynamic.fit", fragment.userDynamic);
      EventBus.getDefault().post(new DataChangedEvent());
      fragment.refreshHeader();
      fragment.loadScheme();
      HomeFragment.refresh(fragment, showRefreshing);
    } else {
      ToastUtil.show(result.msg);
      fragment.finishLoading();
    }
  }

  @Override public void onFailure(Exception exception) {
    ToastUtil.show(fragment.getString(R.string.error_net_fail));
    fragment.loadScheme();
    HomeFragment.refresh(fragment, showRefreshing);
  }
}
