/*
 * Opens the image gallery on a tapped thumbnail, starting at that thumbnail's index in the full
 * list of selected-photo URI strings.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.module.common.ImageGalleryDialog;

import java.util.ArrayList;

final class PhotoClickListener implements View.OnClickListener {
    final PunchFragment fragment;
    final ArrayList<String> photoPaths;
    final int position;

    PhotoClickListener(PunchFragment fragment, ArrayList<String> photoPaths, int position) {
        this.fragment = fragment;
        this.photoPaths = photoPaths;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The strings are Uri.fromFile(...).toString() values built in refreshPhotoViews, the same
        // form PunchFragment matches when it handles a PhotoRemovedEvent.
        final ImageGalleryDialog dialog = ImageGalleryDialog
                .newInstance(photoPaths, position,
                        true);
        dialog.show(fragment.getFragmentManager(), null);
    }
}
