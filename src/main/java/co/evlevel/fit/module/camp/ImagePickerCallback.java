package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

/**
 * Receives the files chosen in PhotoChooserDialog and appends each to the fragment's
 * selectedImages in the order given, logging and toasting its path. It then redraws the grid once.
 * Cancelling shows an error toast and leaves the selection unchanged.
 */
final class ImagePickerCallback implements PhotoCallback {
    final CommentFragment owner;

    ImagePickerCallback(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPhotosSelected(List photos) {
        for (File image : (List<File>) photos) {
            Logger.debug("ImagePicker", "path = %s", image.getAbsolutePath());
            ToastUtil.show("path: " + image.getAbsolutePath());
            owner.selectedImages.add(image);
        }

        // Redrawing after the loop moves the add slot to the new end of the list.
        owner.refreshImageGrid();
    }

    @Override
    public final void onCancel() {
        ToastUtil.show(R.string.error_take_pic);
    }
}
