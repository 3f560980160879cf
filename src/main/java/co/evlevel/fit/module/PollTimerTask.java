/*
 * Runs on the Timer's thread and only posts message 2 to the fragment's uiHandler, so the work
 * happens on that handler's thread.
 */
package co.evlevel.fit.module;

import android.os.Message;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {
  private final HomeFragment fragment;

  PollTimerTask(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    Message message = new Message();
    message.what = 2;
    fragment.uiHandler.sendMessage(message);
  }
}
