/*
 * Shows a date picker in an alert dialog and reports the chosen date to a target fragment.
 * newInstance puts the starting date in the arguments, and onCreateDialog reads it back into the
 * date field and seeds the picker. DateChangedListener then keeps the field and the arguments
 * current, and the OK button's PositiveClickListener sends the field to the target.
 */
package co.evlevel.fit.module.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import co.evlevel.fit.R;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerDialog extends DialogFragment {
	Date date;

	public static DatePickerDialog newInstance(Date date) {
		Bundle args = new Bundle();
		args.putSerializable("criminalintent.DATE", date);
		DatePickerDialog datePickerDialog = new DatePickerDialog();
		datePickerDialog.setArguments(args);
		return datePickerDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		date = (Date) getArguments().getSerializable("criminalintent.DATE");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches what DatePicker.init expects.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		View view = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_date, null);
		((DatePicker) view.findViewById(R.id.dialog_date_datePicker)).
				init(year, month, day, new DateChangedListener(this));
		return new AlertDialog.Builder(getActivity()).setView(view)
				.setTitle(R.string.date_born_title)
				.setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
				.create();
	}
}
