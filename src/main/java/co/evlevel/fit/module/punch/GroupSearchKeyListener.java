/*
 * Turns an enter key press in the group search field into a search request, after logging the
 * search term and moving focus off the field.
 */
package co.evlevel.fit.module.punch;

import android.view.KeyEvent;
import android.view.View;

import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class GroupSearchKeyListener implements View.OnKeyListener {
    final GroupSearchFragment fragment;

    GroupSearchKeyListener(GroupSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of enter acts, so one press starts at most one search.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.searchContainer.requestFocus();

            String key = fragment.searchInput.getText().toString();

            // record a "group search" event with the searched group name
            com.a.a.a.a_2.c().a((com.a.a.a.n) new com.a.a.a.n("\u5c0f\u7ec4\u641c\u7d22").a("\u7ec4\u540d", key));
            // An empty term is still logged but sends no request.
            if (key.length() > 0) {
                // The page size uses the same width formula as the fragment's maxUsers.
                int pageSize = (DeviceUtils.getScreenWidth(fragment.getActivity()) - DeviceUtils.dpToPx(fragment.getActivity(), 45.0F)) / DeviceUtils.dpToPx(fragment.getActivity(), 33.0F);
                try {
                    fragment.loadingDialog.showDialog();
                    NetworkManager.addRequest(GroupSearchFragment.TAG, ApiRequests.searchGroup(key, pageSize, new GroupSearchCallback(fragment)));
                } catch (JSONException e) {
                    fragment.loadingDialog.dismiss();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the field still gets its normal key
        // handling.
        return false;
    }
}
