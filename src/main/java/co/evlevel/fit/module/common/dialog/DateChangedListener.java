/*
 * Mirrors each date change from the picker into the DatePickerDialog's field and arguments, so the
 * OK handler reads it and a rebuilt dialog reopens on it.
 */
package co.evlevel.fit.module.common.dialog;

import android.widget.DatePicker;

import java.util.GregorianCalendar;

final class DateChangedListener implements DatePicker.OnDateChangedListener {
	final DatePickerDialog dialog;

	DateChangedListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDateChanged(DatePicker view, int year,
	                          int monthOfYear, int dayOfMonth) {
		dialog.date = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
		dialog.getArguments().putSerializable("criminalintent.DATE", dialog.date);
	}
}
