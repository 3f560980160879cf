/*
 * Timer tick that posts message 0 to the fragment's score handler, moving the score update off the
 * timer thread.
 */
package co.evlevel.fit.module.scheme;

import android.os.Message;

import java.util.TimerTask;

final class ScoreAnimationTask extends TimerTask {
    final TestResultFragment fragment;

    ScoreAnimationTask(TestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        fragment.scoreHandler.sendMessage(message);
    }
}
