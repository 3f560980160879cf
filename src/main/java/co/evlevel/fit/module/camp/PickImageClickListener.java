package co.evlevel.fit.module.camp;

import android.app.FragmentTransaction;
import android.view.View;

import co.evlevel.fit.module.common.photo.PhotoChooserDialog;

/**
 * Opens PhotoChooserDialog for only the slots left out of nine. Example: with 4 images already
 * selected it asks for at most 5. The picks come back through ImagePickerCallback.
 */
final class PickImageClickListener implements View.OnClickListener {
    final CommentFragment owner;

    PickImageClickListener(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        PhotoChooserDialog.newInstance(0, 9 - owner.selectedImages.size(), new ImagePickerCallback(owner))
                .show(transaction, "");
    }
}
