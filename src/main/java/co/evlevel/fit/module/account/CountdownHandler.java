/*
 * Runs the get-code button countdown for SetAccountFragment. Each message 0, posted by
 * CountdownTask, shows owner.remainingSeconds on the button and then decrements it.
 */
package co.evlevel.fit.module.account;

import android.os.Handler;
import android.os.Message;

import co.evlevel.fit.R;

final class CountdownHandler extends Handler {
    final SetAccountFragment owner;

    CountdownHandler(SetAccountFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // At 0 or below, the timer is cancelled and the button gets its "get" label back
                // and is re-enabled.
                if (owner.remainingSeconds <= 0) {
                    owner.countdownTimer.cancel();
                    owner.getCodeButton.setText(owner.getResources().getString(R.string.get));
                    owner.getCodeButton.setEnabled(true);
                } else {
                    // The tick at 60 also disables the button, so a countdown that starts at 60
                    // keeps it locked until it reaches 0.
                    if (owner.remainingSeconds == 60) {
                        owner.getCodeButton.setEnabled(false);
                        owner.getCodeButton.setText(Integer.toString(owner.remainingSeconds));
                    }
                    owner.getCodeButton.setText(Integer.toString(owner.remainingSeconds));
                }
                owner.remainingSeconds--;
                break;
            }
        }
        super.handleMessage(msg);
    }
}
