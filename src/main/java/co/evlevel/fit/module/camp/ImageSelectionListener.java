package co.evlevel.fit.module.camp;

import java.util.ArrayList;

/**
 * Callbacks from the comment list. onImagesSelected gets the images with the tapped position, and
 * onCancel reports a cancel.
 */
public interface ImageSelectionListener {
    void onImagesSelected(ArrayList images, int selectedPos);
    void onCancel();
}
