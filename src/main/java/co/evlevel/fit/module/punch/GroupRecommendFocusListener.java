/*
 * Opens the group search screen when the recommend screen's search field gains focus, replacing
 * the current fragment; losing focus does nothing.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.view.View;

import co.evlevel.fit.core.FragmentUtils;

final class GroupRecommendFocusListener implements View.OnFocusChangeListener {
    final GroupRecommendFragment fragment;

    GroupRecommendFocusListener(GroupRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A new search fragment is created on each focus gain.
            Fragment fragment = new GroupSearchFragment();
            FragmentUtils.replaceFragment(this.fragment.getFragmentManager(), fragment, true, null);
        }
    }
}
