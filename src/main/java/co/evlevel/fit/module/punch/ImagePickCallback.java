/*
 * Receives the chooser's result, appends each returned file to the fragment's selectedPhotos, then
 * redraws the grid once. A cancelled pick only shows an error toast.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

final class ImagePickCallback implements PhotoCallback {
    final PunchFragment fragment;

    ImagePickCallback(PunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPhotosSelected(List paths) {
        // The raw list is cast to File elements, and each delivered file is appended without
        // checking it against the nine slots.
        for (File path : (List<File>) paths) {
            Logger.debug
                    ("ImagePicker", "path = %s", path.getAbsolutePath());
            fragment.selectedPhotos.add(path);
        }
        fragment.refreshPhotoViews();
    }

    @Override
    public final void onCancel() {
        ToastUtil.showRes(R.string.error_take_pic);
    }
}
