/*
 * Bridges the adapter's close callback to the gallery, so that a tap on any page dismisses the
 * ImageGalleryDialog.
 */
package co.evlevel.fit.module.common;

final class GalleryDismissListener implements GalleryCloseCallback {
    final ImageGalleryDialog dialog;

    GalleryDismissListener(ImageGalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        this.dialog.dismiss();
    }
}
