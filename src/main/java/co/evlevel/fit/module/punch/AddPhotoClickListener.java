/*
 * Opens the photo chooser from the add-photo slot. It caps the pick at the slots still free out of
 * nine, and the chosen files come back through ImagePickCallback into the fragment's
 * selectedPhotos.
 */
package co.evlevel.fit.module.punch;

import android.app.FragmentTransaction;
import android.view.View;

import co.evlevel.fit.module.common.photo.PhotoChooserDialog;

final class AddPhotoClickListener implements
        View.OnClickListener {
    final PunchFragment fragment;

    AddPhotoClickListener(PunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final FragmentTransaction ft = fragment.
                getFragmentManager().beginTransaction();
        final PhotoChooserDialog dialog = PhotoChooserDialog
                .newInstance(PhotoChooserDialog.cameraMode,
                        9 - fragment.selectedPhotos
                                .size(), new ImagePickCallback
                        (fragment));
        dialog.show(ft, "");
    }
}
