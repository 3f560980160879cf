/*
 * Text listener that, after each edit of the security code, has RegisterFragment re-evaluate
 * whether OK is enabled. The other two callbacks do nothing.
 */
package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;

final class SecurityCodeWatcher implements TextWatcher {

    final RegisterFragment registerFragment;

    SecurityCodeWatcher(RegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        registerFragment.updateOkButton();
    }
}
