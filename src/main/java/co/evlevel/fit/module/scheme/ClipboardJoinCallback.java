/*
 * Handles the server's reply when SchemeFragment looks up a clipboard invite code. It dismisses
 * the fragment's loading dialog before anything else. On result code 0 it clears the clipboard and
 * parses the invite. It then opens GroupInviteActivity with request code 2, or loads recommended
 * groups when the invite's group id is 0. On any other code it shows the server message, and on a
 * network error it shows a generic failure toast.
 */
package co.evlevel.fit.module.scheme;

import android.content.ClipboardManager;
import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.punch.GroupInviteActivity;

import org.json.JSONObject;

final class ClipboardJoinCallback implements ResponseCallback {
    final ClipboardManager clipboard;
    final SchemeFragment fragment;

    ClipboardJoinCallback(SchemeFragment fragment, ClipboardManager clipboard) {
        this.fragment = fragment;
        this.clipboard = clipboard;
    }

    @Override
    public final void onSuccess(Object body) {
        JSONObject data = (JSONObject) body;

        fragment.loadingDialog.dismiss();

        Result result = new Result();
        result.decodeFromJson(data);
        if (result.code == 0) {
            if (clipboard != null) {
                // Clearing the text stops the next press of OK from looking up the same code
                // again, because onClick reads the clipboard first.
                clipboard.setText("");
            }

            GroupInvite invite = JsonParser.parseGroupInvite((JSONObject) result.value);
            // A group id of 0 is treated as no group to join, so the recommended-groups flow runs
            // instead.
            if (invite.group.id == 0) {
                fragment.loadNearbyGroups();
            } else {
                Intent intent = new Intent(fragment.getActivity(), GroupInviteActivity.class);
                if (fragment.fromGuide) {
                    intent.putExtra("from", "guide");
                }
                intent.putExtra(GroupInvite.class.toString(), invite);
                // Request code 2 sends the outcome to case 2 of SchemeFragment.onActivityResult.
                // There it either goes home or reloads recommended groups, depending on the
                // page_changed extra.
                fragment.startActivityForResult(intent, 2);
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onError(Exception e) {

        fragment.loadingDialog.dismiss();

        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
