/*
 * Re-checks the fragment's OK button after each password edit; the other two TextWatcher hooks do
 * nothing.
 */
package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;

final class SetAccountPasswordWatcher implements TextWatcher {

    final SetAccountFragment fragment;

    SetAccountPasswordWatcher(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.updateOkButtonState();
    }
}
