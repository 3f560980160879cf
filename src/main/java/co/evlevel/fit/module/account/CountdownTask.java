package co.evlevel.fit.module.account;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final ForgetPasswordFragment owner;

    CountdownTask(ForgetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 0;
        owner.countdownHandler.sendMessage(msg);
    }
}
