/*
 * Formats a number as plain decimal text in the default locale, with no grouping and up to 100
 * fraction digits.
 */
package co.evlevel.fit.core.net;

import java.text.NumberFormat;

public final class DecimalFormatter {

    public static String format(Object number) {
        NumberFormat d = NumberFormat.getInstance();
        d.setMaximumFractionDigits(100);
        d.setGroupingUsed(false);
        return d.format(number);
    }
}
