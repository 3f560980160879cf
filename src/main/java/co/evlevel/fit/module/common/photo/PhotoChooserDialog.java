/*
 * Offers a camera or album choice in a dialog and delivers the resulting photo files to a
 * PhotoCallback. The two button listeners start activities from this fragment with request code 1
 * for the camera, which writes into cameraFile, and 0 for the album. Results therefore come back
 * to onActivityResult here. An OK album result calls onPhotosSelected if the list is non-empty and
 * onCancel otherwise, then dismisses. An OK camera result returns cameraFile and dismisses. Other
 * result codes call onCancel and leave the dialog open, and with no callback nothing happens.
 */
package co.evlevel.fit.module.common.photo;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoChooserDialog extends DialogFragment {

	/**
	 * Upper limit on photos, passed to the selector as key_max.
	 */
	int maxCount;
	int type;

	// type for which the chooser buttons are tracked
	public static int cameraMode = 1;

	private PhotoCallback callback;
	/**
	 * Set by CameraClickListener before the camera launches, and read here when request code 1
	 * returns OK.
	 */
	File cameraFile;

	public static PhotoChooserDialog newInstance(int type, int maxCount, PhotoCallback callback) {
		PhotoChooserDialog frag = new PhotoChooserDialog();
		frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
		frag.maxCount = maxCount;
		frag.type = type;
		frag.callback = callback;
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.dialog_head_option, container, false);
		dialogView.setOnClickListener(new DismissClickListener(this));
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
		TextView cameraBtn = (TextView) dialogView.findViewById(R.id.btn_take_photo);
		cameraBtn.setOnClickListener(new CameraClickListener(this));
		TextView galleryBtn = (TextView) dialogView.findViewById(R.id.btn_choose_photo);
		galleryBtn.setOnClickListener(new AlbumClickListener(this));
		return dialogView;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// album
			case 0:
				switch (resultCode) {
					case Activity.RESULT_OK:
						if (callback != null) {
							if (data != null && data.getExtras() != null) {
								// The selector's extras hold the picked list under "photos"; a
								// result with no extras counts as a cancel.
								List files = (List) data.getExtras().getSerializable("photos");
								if (files != null && !files.isEmpty()) {
									callback.onPhotosSelected(files);
								} else {
									callback.onCancel();
								}
							} else {
								callback.onCancel();
							}
							dismiss();
						}
						break;
					default:
						if (callback != null) {
							callback.onCancel();
						}
						break;
				}
				break;
			// camera
			case 1:
				switch (resultCode) {
					case Activity.RESULT_OK:
						if (callback != null) {
							List<File> files = new ArrayList<>();
							files.add(cameraFile);
							callback.onPhotosSelected(files);
							dismiss();
						}
						break;
					default:
						if (callback != null) {
							callback.onCancel();
						}
						break;
				}
			default:
				break;
		}
	}
}
