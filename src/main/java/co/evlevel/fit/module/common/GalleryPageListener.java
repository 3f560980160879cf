/*
 * Keeps ImageGalleryDialog.curIndex equal to the selected page, so that DeleteClickListener
 * removes the image the user sees. Scroll offsets and scroll state changes are ignored.
 */
package co.evlevel.fit.module.common;

import android.support.v4.view.ViewPager;

final class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final ImageGalleryDialog dialog;

    GalleryPageListener(ImageGalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.dialog.curIndex = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
