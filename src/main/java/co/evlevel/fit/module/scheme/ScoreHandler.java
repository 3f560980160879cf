/*
 * Advances the score animation by one step per tick message, showing the counter in the text and
 * progress bar until it passes the result score.
 */
package co.evlevel.fit.module.scheme;

import android.os.Handler;
import android.os.Message;

final class ScoreHandler extends Handler {
    final TestResultFragment fragment;

    ScoreHandler(TestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // For a score of 3, ticks show 0 to 3 and the fifth tick cancels the timer.
                if (fragment.scoreCounter > fragment.result.score) {
                    fragment.timer.cancel();
                } else {
                    fragment.scoreText.setText(Integer.toString(fragment.scoreCounter));
                    fragment.scoreProgress.setProgress(fragment.scoreCounter);
                }
                fragment.scoreCounter++;
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
