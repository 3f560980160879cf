/*
 * Hosts a GroupInviteFragment and reuses it when a new intent reaches the running activity. The
 * invite extra, the "from" source and any data URI are copied into the fragment's fields before
 * its views are rebuilt. The invite code is the URI path without its leading slash, and a URI with
 * host "invite" marks the intent as an invite link that must carry an 8-character code.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.module.FragmentHostActivity;

public class GroupInviteActivity extends FragmentHostActivity {

    /**
     * Kept from createFragment so onNewIntent can update it; while null, new intents only reach
     * the base class.
     */
    private GroupInviteFragment fragment;

    @Override
    protected final Fragment createFragment() {
        fragment = new GroupInviteFragment();
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (fragment != null) {
            // The extra key is the GroupInvite class's toString, so senders must use the same key;
            // a missing extra sets null.
            fragment.groupInvite = (GroupInvite) intent.getSerializableExtra(GroupInvite.class.toString());
            String from = intent.getStringExtra("from");

            // Matches "guide" in any letter case; a missing extra counts as not from the guide.
            if (from != null && from.equalsIgnoreCase("guide")) {
                fragment.fromGuide = true;
            } else {
                fragment.fromGuide = false;
            }

            // Reset on each intent so a previous invite link does not carry over.
            fragment.fromInviteUrl = false;
            fragment.setHasOptionsMenu(true);

            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                // Example: path "/AB12CD34" gives code "AB12CD34", 8 characters, which passes;
                // path "/" gives an empty code, which fails for an invite link.
                fragment.inviteCode = uri.getPath();
                if (fragment.inviteCode != null && fragment.inviteCode.length() > 0) {
                    fragment.inviteCode = fragment.inviteCode.substring(1);
                }
                if ("invite".equals(host)) {
                    Logger.verbose(GroupInviteFragment.TAG, "it is a url intent, uri = %s", uri);
                    fragment.fromInviteUrl = true;

                    // A bad code only shows a toast; the link flag stays set and the fragment is
                    // still rebuilt.
                    if (fragment.inviteCode == null || fragment.inviteCode.length() != 8) {
                        ToastUtil.show(R.string.error_group_invite_code);
                    }
                }
            }
            // Rebuilds the fragment's views, so onCreateView fetches or shows the new invite.
            getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        }
        super.onNewIntent(intent);
    }
}
