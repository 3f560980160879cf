/*
 * Shows the fragment's clear button only while the username field has focus and is non-empty;
 * losing focus or an empty field both fall through to hiding it.
 */
package co.evlevel.fit.module.account;

import android.view.View;

final class ClearButtonFocusListener implements View.OnFocusChangeListener {

    final SetAccountFragment fragment;

    ClearButtonFocusListener(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!fragment.usernameView.getText().toString().isEmpty()) {
                fragment.deleteButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        fragment.deleteButton.setVisibility(View.GONE);
    }
}
