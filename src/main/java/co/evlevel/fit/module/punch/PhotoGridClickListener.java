/*
 * Opens the image gallery dialog on the feed's optimal images at a fixed starting position when a
 * grid cell is tapped, using the detail fragment's fragment manager.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.module.common.ImageGalleryDialog;

final class PhotoGridClickListener implements View.OnClickListener {
    final FeedDetailFragment fragment;
    /**
     * Position in getOptimalImages that the gallery shows first.
     */
    final int index;

    PhotoGridClickListener(FeedDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        ImageGalleryDialog imageGallery = ImageGalleryDialog.newInstance(fragment.feed.getOptimalImages(), index, false);
        imageGallery.show(fragment.getFragmentManager(), null);
    }
}
