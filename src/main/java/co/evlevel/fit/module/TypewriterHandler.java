/*
 * Handles the fragment's timer messages. Code 1 types the next character of userDynamic.aWord into
 * wordText, and code 2 blinks the scheme button between two backgrounds. The text, index, timers
 * and flag it uses all live on the fragment.
 */
package co.evlevel.fit.module;

import android.os.Handler;
import android.os.Message;

import co.evlevel.fit.R;

final class TypewriterHandler extends Handler {
    final HomeFragment fragment;

    TypewriterHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If wordIndex starts at 0 with the word "abc", ticks show "", "a", "ab", "abc".
                // Once wordIndex reaches 4, or if userDynamic is null, the else branch runs.
                if (fragment.userDynamic != null
                        && fragment.userDynamic.aWord.length() >= fragment.wordIndex) {
                    String word = fragment.userDynamic.aWord.substring(0, fragment.wordIndex++);
                    fragment.wordText.setText(word);
                }
                else {
                    // The timer is cancelled and finishTyping called only when wordTimer is set;
                    // otherwise the tick does nothing.
                    if (fragment.wordTimer != null) {
                        fragment.wordTimer.cancel();

                        HomeFragment.finishTyping(fragment);
                    }
                }
                break;
            case 2:
                // Each tick flips schemeButtonLit, so the button alternates between the light and
                // normal backgrounds. Ticks are ignored when schemeTimer is null.
                if (fragment.schemeTimer != null) {
                    fragment.schemeButtonLit = !fragment.schemeButtonLit;
                    fragment.schemeButton.setBackgroundResource(
                            fragment.schemeButtonLit ?
                                    R.drawable.btn_selector_get_scheme_light :
                                    R.drawable.btn_selector_get_scheme);
                }
                break;
            default:
                break;
        }
        // The default handling still runs after every case.
        super.handleMessage(msg);
    }
}
