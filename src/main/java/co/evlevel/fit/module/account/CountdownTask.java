/*
 * Runs on the Timer's thread and only posts message 0 to the owner's CountdownHandler, so the
 * button updates run on that handler's looper thread instead of the timer thread.
 */
package co.evlevel.fit.module.account;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final SetAccountFragment owner;

    CountdownTask(SetAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 0;
        owner.countdownHandler.sendMessage(msg);
    }
}
