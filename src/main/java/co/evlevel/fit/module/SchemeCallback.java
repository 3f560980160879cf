/*
 * Stores the current scheme returned by the server. With code 0, a scheme with a non-zero id
 * replaces fragment.scheme and is saved to user/scheme_current.fit, and updateSchemeState then
 * redraws in every code-0 case. Other codes only show the message.
 */
package co.evlevel.fit.module;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class SchemeCallback implements ResponseCallback {
  private final HomeFragment fragment;

  SchemeCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(Object o) {
    JSONObject json = (JSONObject) o;
    Result result = new Result();
    result.decodeFromJson(json);
    if (result.code == 0) {
      JSONObject schemeJson = (JSONObject) result.value;
      Scheme scheme = JsonParser.parseScheme(schemeJson);
      // An id of 0 leaves the previous fragment.scheme and its saved file untouched.
      if (scheme.id != 0) {
        fragment.scheme = scheme;
        FileStore.saveObject("user/scheme_current.fit", fragment.scheme);
      }
      fragment.updateSchemeState();
    } else {
      ToastUtil.show(result.msg);
    }
  }

  @Override public void onFailure(Exception exception) {
    ToastUtil.show(fragment.getString(R.string.error_net_fail));
    // Asked only when no scheme is cached: Home still draws the check-ins it offers without one.
    fragment.updateSchemeState();
  }
}
