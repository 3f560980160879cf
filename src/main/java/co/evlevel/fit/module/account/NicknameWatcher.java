/*
 * Re-checks BodyInfoFragment's OK button after every nickname edit, so clearing the nickname
 * disables it; the other two TextWatcher hooks do nothing.
 */
package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;

final class NicknameWatcher implements TextWatcher {
    final BodyInfoFragment owner;

    NicknameWatcher(BodyInfoFragment owner) {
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
        owner.updateOkButton();
    }
}
