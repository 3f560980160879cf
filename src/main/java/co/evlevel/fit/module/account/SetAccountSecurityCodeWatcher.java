/*
 * Ties the security code field to SetAccountFragment's OK button. After every edit, the fragment
 * decides again whether OK may be enabled. The before-change and on-change hooks do nothing.
 */
package co.evlevel.fit.module.account;

import android.text.Editable;
import android.text.TextWatcher;

final class SetAccountSecurityCodeWatcher implements TextWatcher {

    final SetAccountFragment fragment;

    SetAccountSecurityCodeWatcher(SetAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rechecks OK on every edit. An empty security code keeps it disabled.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        fragment.updateOkButtonState();
    }
}
