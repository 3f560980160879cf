/*
 * Keeps the feedback submit button enabled only while the input holds at least one character; it
 * reads the fragment's field rather than the Editable passed in, and the other two callbacks do
 * nothing.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher{

    final FeedbackFragment fragment;

    FeedbackTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.contentInput.getText().toString().isEmpty()) {
            fragment.submitButton.setEnabled(false);
        } else {
            fragment.submitButton.setEnabled(true);
        }
    }
}
