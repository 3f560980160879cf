/*
 * Formats and parses dates and durations for display with the default locale and time zone. The
 * shared formatter fields serve the millisecond-based methods, while the yyyyMMdd and yyyy年MM月dd日
 * methods make a new SimpleDateFormat on each call. The remaining-time methods start from the
 * remain string and take their unit words from resources through AppContext.
 */
package co.evlevel.fit.core;

import android.text.format.DateUtils;

import co.evlevel.fit.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatMonthDay(long time) {
        return format(time, monthDayFormat);
    }

    private static String format(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * Shows whole days first, then the rest of the duration under a day as HH:mm:ss. For
     * example, 90,061,000 ms is 1 day with 3,661,000 ms left for the time part.
     */
    public static String formatRemaining(long time) {
        String formatted = AppContext.getContext().getString(R.string.remain);
        if (time >= DateUtils.DAY_IN_MILLIS) {
            formatted += (time / DateUtils.DAY_IN_MILLIS + AppContext.getContext()
                    .getString(R.string.day));
            time = time % DateUtils.DAY_IN_MILLIS;
        }
        // Hours need no modulo 24 because whole days were removed above; the 3,661,000 ms left in
        // the example prints as 01:01:01.
        formatted += String.format("%02d:%02d:%02d", time / DateUtils.HOUR_IN_MILLIS,
                time / DateUtils.MINUTE_IN_MILLIS % 60, time / DateUtils.SECOND_IN_MILLIS % 60);
        return formatted;
    }

    /**
     * Shows one floored unit: whole weeks from 7 days on, whole days from 1 day on, otherwise
     * hours with a minimum of 1, so 10 days shows 1 week and 30 minutes shows 1 hour.
     */
    public static String formatRemainingCoarse(long time) {
        String formatted = AppContext.getContext().getString(R.string.remain);
        if (time >= DateUtils.WEEK_IN_MILLIS) {
            formatted += (time / DateUtils.WEEK_IN_MILLIS + AppContext.getContext()
                    .getString(R.string.week));
        } else if (time >= DateUtils.DAY_IN_MILLIS) {
            formatted += (time / DateUtils.DAY_IN_MILLIS + AppContext.getContext()
                    .getString(R.string.day));
        } else {
            long hours = time / DateUtils.HOUR_IN_MILLIS;
            hours = (hours == 0) ? hours + 1 : hours;
            formatted += (hours + AppContext.getContext().getString(R.string.hour));
        }
        return formatted;
    }

    public static String formatCompactDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static Date parseCompactDate(String dateStr) {
        Date date;
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            // An unparseable string becomes the current date instead of an error.
            date = new Date();
        }
        return date;
    }

    public static String formatChineseDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String formatChineseDateFromCompact(String dateStr) {
        return formatChineseDate(parseCompactDate(dateStr));
    }

    //yyyy年mm月dd日 转成 yyyymmdd
    public static String toCompactDate(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String compactDate = "19800101";
        try {
            Date date = format.parse(dateStr);
            compactDate = formatCompactDate(date);
        } catch (ParseException e) {
        }
        return compactDate;
    }

    /**
     * Comparing the yyyy-MM-dd strings decides whether time falls on today's date, which gives
     * HH:mm; other days get the full date and time.
     */
    public static String formatSmartTime(long time) {
        long curTime = System.currentTimeMillis();
        String timeStr = format(time, dateFormat);
        String curTimeStr = format(curTime, dateFormat);
        if (timeStr.equals(curTimeStr)) {
            return format(time, hourMinuteFormat);
        } else {
            return format(time, dateTimeFormat);
        }
    }

    //HH:MM:SS
    public static boolean isNowBetween(String startTime, String endTime) {
        String curTime = format(System.currentTimeMillis(), timeFormat);
        // String comparison works only for zero-padded HH:mm:ss, since 9:00:00 sorts after
        // 10:00:00. Both ends are excluded, and a range over midnight such as 22:00:00 to 06:00:00
        // is never true.
        return curTime.compareTo(startTime) > 0 && curTime.compareTo(endTime) < 0;
    }
}
