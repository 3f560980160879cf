/*
 * Plain holder for one list choice; ListDialog displays only label.
 */
package co.evlevel.fit.module.common.dialog;

public final class OptionItem {
	public long id;
	public String value;
	public String label;
}
