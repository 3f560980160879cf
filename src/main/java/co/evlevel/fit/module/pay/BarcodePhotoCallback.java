/*
 * Receives the photo chooser result for the barcode picture. It stores the first chosen file in
 * the fragment's barcodeImage and previews it in barcodePic; a cancel leaves both unchanged.
 */
package co.evlevel.fit.module.pay;

import android.net.Uri;

import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

final class BarcodePhotoCallback implements PhotoCallback {
    final FormFragment owner;

    BarcodePhotoCallback(FormFragment formFragment) {
        owner = formFragment;
    }

    @Override
    public final void onPhotosSelected(List files) {
        // A null or empty list keeps any earlier choice.
        if (files != null && files.size() > 0) {
            owner.barcodeImage = (File) files.get(0);
            owner.barcodePic.setImageURI(Uri.fromFile(owner.barcodeImage));
        }
    }

    @Override
    public final void onCancel() {

    }
}
