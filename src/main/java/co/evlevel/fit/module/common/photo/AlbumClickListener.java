/*
 * Opens the photo selector screen from the photo chooser. It passes maxCount as key_max and starts
 * the screen with request code 0, which PhotoChooserDialog.onActivityResult handles as the album
 * result. An analytics event is tracked only in cameraMode.
 */
package co.evlevel.fit.module.common.photo;

import android.content.Intent;
import android.view.View;

import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.module.common.photoselector.photoselector.ui.PhotoSelectorActivity;

final class AlbumClickListener implements View.OnClickListener {
	final PhotoChooserDialog dialog;

	AlbumClickListener(PhotoChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.type == PhotoChooserDialog.cameraMode) {
			Analytics.trackPunchView("相册");
		}
		Intent intent = new Intent(dialog.getActivity(), PhotoSelectorActivity.class);
		intent.putExtra("key_max", dialog.maxCount);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		dialog.startActivityForResult(intent, 0);
	}
}
