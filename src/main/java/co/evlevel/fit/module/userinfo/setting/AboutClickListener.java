/*
 * Click handler for the about screen's clause entry: it builds a new ClauseFragment and swaps it
 * in through the host fragment's fragment manager.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.view.View;

import co.evlevel.fit.core.FragmentUtils;

final class AboutClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    AboutClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClauseFragment clauseFragment = new ClauseFragment();
        FragmentUtils.replaceFragment(fragment.getFragmentManager(), clauseFragment, true, null);
    }
}
