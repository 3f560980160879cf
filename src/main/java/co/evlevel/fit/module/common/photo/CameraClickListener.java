/*
 * Launches a camera app that writes its picture into a new file from CacheKeys.createImageFile.
 * The file is kept in the dialog's cameraFile, so PhotoChooserDialog.onActivityResult can return
 * it when request code 1 comes back. An analytics event is tracked only in cameraMode.
 */
package co.evlevel.fit.module.common.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.CacheKeys;

import java.io.IOException;

// 点击相机button listener
final class CameraClickListener implements View.OnClickListener {
	final PhotoChooserDialog dialog;

	CameraClickListener(PhotoChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.type == PhotoChooserDialog.cameraMode) {
			Analytics.trackPunchView("相机");
		}
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Proceeds only when some activity can handle the capture intent; otherwise the click does
		// nothing.
		if (takePictureIntent.resolveActivity(dialog.getActivity().getPackageManager()) != null) {
			try {
				dialog.cameraFile = CacheKeys.createImageFile();

				// Continue only if the File was successfully created
				if (dialog.cameraFile != null) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dialog.cameraFile));
					dialog.startActivityForResult(takePictureIntent, 1);
				}
			} catch (IOException ex) {
				// Error occurred while creating the File
			}
		}
	}
}
