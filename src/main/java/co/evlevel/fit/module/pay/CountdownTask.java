/*
 * Runs on the PayFragment's timer and posts a message with what = 0 to the fragment's handler,
 * where FragmentHandler counts the ticks and decides when to poll.
 */
package co.evlevel.fit.module.pay;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final PayFragment fragment;

    CountdownTask(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        fragment.handler.sendMessage(message);
    }
}
