/*
 * Dismisses the owning ListDialog on a click; ListDialog attaches it to its whole root view.
 */
package co.evlevel.fit.module.common.dialog;

import android.view.View;

// dialog dismiss listener
final class DismissClickListener implements View.OnClickListener {
	final ListDialog dialog;

	DismissClickListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
