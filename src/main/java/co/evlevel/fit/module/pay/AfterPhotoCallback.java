/*
 * Receives the photo chooser result for the "after" picture. It stores the first chosen file in
 * the fragment's afterImage and previews it in afterPic; a cancel leaves both unchanged.
 */
package co.evlevel.fit.module.pay;

import android.net.Uri;

import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

final class AfterPhotoCallback implements PhotoCallback {
    final FormFragment owner;

    AfterPhotoCallback(FormFragment formFragment) {
        owner = formFragment;
    }

    @Override
    public final void onPhotosSelected(List files) {
        // A null or empty list keeps any earlier choice.
        if (files != null && files.size() > 0) {
            owner.afterImage = (File) files.get(0);
            owner.afterPic.setImageURI(Uri.fromFile(owner.afterImage));
        }
    }

    @Override
    public final void onCancel() {

    }
}
