/*
 * Handles the server reply to a group invite lookup. A Result with code 0 overwrites the clipboard
 * text, parses the value into a GroupInvite and opens it through HomeFragment only when the group
 * id is non-zero. Any other code shows the server message, and a network failure shows the generic
 * error string.
 */
package co.evlevel.fit.module;

import android.content.ClipboardManager;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;

import org.json.JSONObject;

final class GroupInviteCallback implements ResponseCallback {
  private final ClipboardManager clipboard;
  private final HomeFragment fragment;

  GroupInviteCallback(HomeFragment fragment, ClipboardManager clipboard) {
    this.fragment = fragment;
    this.clipboard = clipboard;
  }

  @Override public void onSuccess(Object o) {
    JSONObject json = (JSONObject) o;
    Result result = new Result();
    result.decodeFromJson(json);
    if (result.code == 0) {
      if (clipboard != null) {
        clipboard.setText("");
      }
      JSONObject inviteJson = (JSONObject) result.value;
      GroupInvite invite = JsonParser.parseGroupInvite(inviteJson);
      // A group id of 0 is dropped without a message, even though the clipboard has already been
      // overwritten.
      if (invite.group.id != 0) {
        HomeFragment.openGroupInvite(fragment, invite);
      }
    } else {
      ToastUtil.show(result.msg);
    }
  }

  @Override public void onFailure(Exception exception) {
    ToastUtil.show(fragment.getString(R.string.error_net_fail));
  }
}
