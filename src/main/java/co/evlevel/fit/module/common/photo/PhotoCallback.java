/*
 * Receives the files picked through PhotoChooserDialog, or a cancel notice.
 */
package co.evlevel.fit.module.common.photo;

import java.util.List;

public interface PhotoCallback {
	void onPhotosSelected(List files);
	void onCancel();
}
