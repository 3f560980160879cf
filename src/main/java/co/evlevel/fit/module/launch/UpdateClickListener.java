/*
 * Handles the buttons of the update dialog. Confirm opens the version's download URL in whatever
 * app handles ACTION_VIEW, and both buttons then continue the launch through navigateNext.
 */
package co.evlevel.fit.module.launch;

import android.content.Intent;
import android.net.Uri;

import co.evlevel.fit.logic.data.Version;
import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class UpdateClickListener implements ConfirmCallback {

    final VersionCheckCallback parent;
    final Version version;

    UpdateClickListener(VersionCheckCallback parent, Version version) {
        this.parent = parent;
        this.version = version;
    }

    @Override
    public void onConfirm() {
        Intent downloadVersion = new Intent(Intent.ACTION_VIEW, Uri.parse(version.downLoadUrl));
        parent.fragmentRef.get().startActivity(downloadVersion);
        parent.owner.navigateNext();
    }

    @Override
    public void onCancel() {
        parent.owner.navigateNext();
    }
}
