/*
 * Shows a non-cancelable, animated loading overlay that overlapping tasks can share. showDialog
 * and dismiss keep a count of callers, so only the first showDialog shows the fragment and only
 * the matching last dismiss closes it. The animation is the image view's background, started in
 * onStart and stopped in onStop.
 */
package co.evlevel.fit.module.common.loading;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.evlevel.fit.R;

public final class LoadingDialog extends DialogFragment {
	private Activity activity;
	private int showCount = 0;
	private AnimationDrawable animation;
	private ImageView imageView;

	public static LoadingDialog newInstance(Activity activity) {
		LoadingDialog frag = new LoadingDialog();
		frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
		frag.activity = activity;
		frag.setCancelable(false);
		return frag;
	}

	public LoadingDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.dialog_loading, container, false);
		imageView = (ImageView) dialogView.findViewById(R.id.loading);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
		return dialogView;
	}

	public void showDialog() {
		if (activity == null) {
			return;
		}

		// The post-increment compares the count before it grows: going from 0 to 1 shows the
		// dialog, while going from 1 to 2 only counts.
		if (showCount++ == 0) {
			show(activity.getFragmentManager(), "");
		}
	}

	@Override
	public void onStart() {
		animation = (AnimationDrawable) imageView.getBackground();
		animation.start();
		super.onStart();
	}

	@Override
	public void onStop() {
		if (animation != null) {
			animation.stop();
		}
		super.onStop();
	}

	@Override
	public void dismiss() {
		showCount--;
		if (showCount == 0) {
			// Allowing state loss lets the dialog close even after the activity has saved its
			// state.
			super.dismissAllowingStateLoss();
		} else if (showCount < 0) {
			showCount = 0;
		}
	}
}
