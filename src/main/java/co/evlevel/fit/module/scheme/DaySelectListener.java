/*
 * Receives the zero-based position of the day chosen in SchemeDayAdapter.
 */
package co.evlevel.fit.module.scheme;

public interface DaySelectListener {
    public abstract void onDaySelected(int index);
}
