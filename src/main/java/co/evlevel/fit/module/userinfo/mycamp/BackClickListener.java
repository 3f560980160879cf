/*
 * Closes the host activity of the empty-list screen when its back view is tapped.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final EmptyCampFragment fragment;

    BackClickListener(EmptyCampFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
