/*
 * Handles the date dialog's OK button by passing the current date to the target fragment's
 * onActivityResult with RESULT_OK and the dialog's target request code. With no target fragment
 * nothing is sent.
 */
package co.evlevel.fit.module.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final DatePickerDialog dialog;

	PositiveClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.getTargetFragment() != null) {
			Intent intent = new Intent();
			intent.putExtra("criminalintent.DATE", dialog.date);
			dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
		}
	}
}
