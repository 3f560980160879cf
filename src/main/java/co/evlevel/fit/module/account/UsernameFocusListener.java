/*
 * Shows the username clear button only while the field has focus and holds text. Losing focus or
 * an empty field hides it with GONE.
 */
package co.evlevel.fit.module.account;

import android.view.View;

final class UsernameFocusListener implements View.OnFocusChangeListener {
    final LoginFragment owner;

    UsernameFocusListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean focus) {
        if (focus && !owner.usernameEdit.getText().toString().isEmpty()) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
