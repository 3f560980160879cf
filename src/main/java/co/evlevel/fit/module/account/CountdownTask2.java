/*
 * Timer task that, on each run on the Timer's thread, sends message 0 to
 * RegisterFragment.countdownHandler, so the button updates happen on the handler's thread.
 */
package co.evlevel.fit.module.account;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {

    final RegisterFragment registerFragment;

    CountdownTask2(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        registerFragment.countdownHandler.sendMessage(message);
    }
}
