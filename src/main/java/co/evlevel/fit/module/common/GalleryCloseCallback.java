/*
 * Single callback that ImagePagerAdapter invokes when a page or its image is tapped.
 */
package co.evlevel.fit.module.common;

interface GalleryCloseCallback {
    void onDismiss();
}
