/*
 * Opens the image gallery dialog on the first of the feed's optimal images, shown through the
 * detail fragment's fragment manager with no tag.
 */
package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.module.common.ImageGalleryDialog;

final class FirstImageClickListener implements View.OnClickListener {
    final FeedDetailFragment fragment;

    FirstImageClickListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ImageGalleryDialog imageGallery = ImageGalleryDialog.newInstance(fragment.feed.getOptimalImages(), 0, false);
        imageGallery.show(fragment.getFragmentManager(), null);
    }
}
