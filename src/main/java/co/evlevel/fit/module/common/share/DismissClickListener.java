/*
 * Dismisses the owning ShareDialog on a click; ShareDialog attaches it to its whole root view.
 */
package co.evlevel.fit.module.common.share;

import android.view.View;

// dialog dismiss listener
final class DismissClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	DismissClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
