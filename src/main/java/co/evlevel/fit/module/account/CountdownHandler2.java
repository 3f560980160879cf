/*
 * Runs the verification-code countdown on the handler's thread for RegisterFragment. Each message
 * 0 from CountdownTask2 shows remainingSeconds on the get-code button and decrements it. At zero
 * or below, it cancels the timer and restores the button.
 */
package co.evlevel.fit.module.account;

import android.os.Handler;
import android.os.Message;

import co.evlevel.fit.R;

final class CountdownHandler2 extends Handler {

    final RegisterFragment registerFragment;

    CountdownHandler2(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Trace: starting at 60, the ticks show "60" down to "1". The 61st tick sees 0,
                // stops the timer and re-enables the button with the R.string.get text.
                if (registerFragment.remainingSeconds <= 0) {
                    registerFragment.countdownTimer.cancel();

                    registerFragment.getCodeButton.setText(registerFragment.getResources().
                            getString(R.string.get));
                    registerFragment.getCodeButton.setEnabled(true);
                } else {
                    // The first tick after a start (value 60) disables the button so a second
                    // countdown cannot begin while this one runs.
                    if (registerFragment.remainingSeconds == 60) {
                        registerFragment.getCodeButton.setEnabled(false);

                        registerFragment.getCodeButton.setText(Integer.toString(registerFragment.remainingSeconds));
                    }

                    registerFragment.getCodeButton.setText(Integer.toString(registerFragment.remainingSeconds));
                }

                // Runs on every tick, so after the reset tick the value ends at -1. That still
                // satisfies the <= 0 branch if a late message arrives.
                --registerFragment.remainingSeconds;

                break;
        }

        super.handleMessage(msg);
    }
}
