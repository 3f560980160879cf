/*
 * Keeps the fragment's send button enabled only while the watched text is non-empty, checking
 * after each edit.
 */
package co.evlevel.fit.module.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TextEmptyWatcher implements TextWatcher {
    final FeedDetailFragment fragment;

    TextEmptyWatcher(FeedDetailFragment feedDetailFragment) {
        fragment = feedDetailFragment;
    }

    /**
     * Required by TextWatcher; only the final text matters here.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String contentStr = editable.toString();
        // TextUtils.isEmpty is true for null or zero length, so whitespace-only text still enables
        // sending.
        if (TextUtils.isEmpty(contentStr)) {
            fragment.sendButton.setEnabled(false);
        } else {
            fragment.sendButton.setEnabled(true);
        }
    }
}
