/*
 * Copies the top toggle's state into PunchFragment.isTop, which decides whether posting asks for
 * confirmation and is sent with the check-in.
 */
package co.evlevel.fit.module.punch;

import android.widget.CompoundButton;

final class TopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PunchFragment punchFragment;

    TopCheckListener(PunchFragment fragment) {
        punchFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
                                       boolean isChecked) {
        punchFragment.isTop = isChecked;
    }
}
