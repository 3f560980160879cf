/*
 * Receives a ListDialog's picked OptionItem plus the dialog's request code.
 */
package co.evlevel.fit.module.common.dialog;

public interface ItemSelectListener {
	void onItemSelected(int requestCode, OptionItem item);
}
