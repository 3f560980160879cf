/*
 * Dismisses the owning PhotoChooserDialog on a click; the dialog attaches it to its whole root
 * view.
 */
package co.evlevel.fit.module.common.photo;

import android.view.View;

// dialog dismiss listener
final class DismissClickListener implements View.OnClickListener {
	final PhotoChooserDialog dialog;

	DismissClickListener(PhotoChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
