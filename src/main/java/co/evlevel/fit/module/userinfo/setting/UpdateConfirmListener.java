/*
 * Handles the update prompt's buttons: confirming opens the version's download URL with an
 * ACTION_VIEW intent, started from the settings fragment through the callback's soft reference,
 * and cancelling does nothing.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.content.Intent;
import android.net.Uri;

import co.evlevel.fit.logic.data.Version;
import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class UpdateConfirmListener implements ConfirmCallback {

    final UpdateCheckCallback parent;
    final Version version;

    UpdateConfirmListener(UpdateCheckCallback parent, Version version) {
        this.parent = parent;
        this.version = version;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.downLoadUrl));
        parent.reference.get().startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
