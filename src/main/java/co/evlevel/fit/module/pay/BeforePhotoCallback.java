/*
 * Receives the photo chooser result for the "before" picture. It stores the first chosen file in
 * the fragment's beforeImage and previews it in beforePic; a cancel leaves both unchanged.
 */
package co.evlevel.fit.module.pay;

import android.net.Uri;

import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

final class BeforePhotoCallback implements PhotoCallback {
    final FormFragment owner;

    BeforePhotoCallback(FormFragment formFragment) {
        owner = formFragment;
    }

    @Override
    public final void onPhotosSelected(List files) {
        // A null or empty list keeps any earlier choice.
        if (files != null && files.size() > 0) {
            owner.beforeImage = (File) files.get(0);
            owner.beforePic.setImageURI(Uri.fromFile(owner.beforeImage));
        }
    }

    @Override
    public final void onCancel() {

    }
}
