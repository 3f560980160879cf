/*
 * On each timer tick, sends a code 1 message to the fragment's uiHandler, moving the work from the
 * timer thread to the handler's thread.
 */
package co.evlevel.fit.module;

import android.os.Message;

import java.util.TimerTask;

final class TickMessageTask extends TimerTask {
    final HomeFragment fragment;

    TickMessageTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        fragment.uiHandler.sendMessage(message);
    }
}
