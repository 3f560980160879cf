package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SetAccountUsernameWatcher implements TextWatcher {

    final SetAccountFragment fragment;

    SetAccountUsernameWatcher(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Get-code needs a non-empty username and no running countdown (remainingSeconds <= 0). The clear
     * button follows whether the field is empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        fragment.updateOkButtonState();
        fragment.getCodeButton.setEnabled(!s.toString().isEmpty() && fragment.remainingSeconds <= 0);
        fragment.deleteButton.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
