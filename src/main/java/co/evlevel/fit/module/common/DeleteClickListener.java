/*
 * Deletes the image that is showing in the gallery dialog. It posts a PhotoRemovedEvent, removes
 * the path from the shared list, and then either closes the dialog or refreshes the adapter.
 */
package co.evlevel.fit.module.common;

import android.view.View;

import co.evlevel.fit.event.PhotoRemovedEvent;

import de.greenrobot.event.EventBus;

final class DeleteClickListener implements View.OnClickListener {
    final ImageGalleryDialog dialog;

    DeleteClickListener(ImageGalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The event is posted before the removal, so it still carries the path that is being
        // deleted.
        EventBus.getDefault().post(new PhotoRemovedEvent(this.dialog.images.get(this.dialog.curIndex)));
        this.dialog.images.remove(this.dialog.curIndex);
        if (this.dialog.images.size() == 0) {
            this.dialog.dismiss();
        } else {
            // If the last item was removed, curIndex now equals the list size. For example, with 3
            // images and curIndex 2, the size drops to 2 and curIndex steps back to 1.
            if (this.dialog.images.size() == this.dialog.curIndex) {
                this.dialog.curIndex--;
            }

            this.dialog.adapter.images = this.dialog.images;
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
