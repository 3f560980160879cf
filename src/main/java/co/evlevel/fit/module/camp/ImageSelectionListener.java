package co.evlevel.fit.module.camp;

import java.util.ArrayList;

/**
 * Callbacks from the comment list. onImagesSelected gets the images with the tapped position, and
 * onCommentButtonClick reports a tap on the comment button.
 */
public interface ImageSelectionListener {
    void onImagesSelected(ArrayList images, int selectedPos);
    void onCommentButtonClick();
}
