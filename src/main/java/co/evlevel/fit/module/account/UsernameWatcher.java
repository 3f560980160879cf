/*
 * After every username edit, re-checks the login button and shows the clear button whenever the
 * text is non-empty, whatever the focus. UsernameFocusListener hides it again when focus leaves.
 */
package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameWatcher implements TextWatcher {
    final LoginFragment owner;

    UsernameWatcher(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.updateLoginButton();
        owner.clearButton.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
