/*
 * Writes log lines to android.util.Log, prefixed with the thread name and, when found, the calling
 * frame's file, line and method. logLevel is a bit mask: bit 1 gates output, and formatting runs
 * when bit 1 or bit 2 is set. setEnabled switches between 3 (both bits) and 0 (none). Each public
 * method formats only when formatting is on and writes only when output is on.
 */
package co.evlevel.fit.core;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

/*
* 日志工具，用于逐条日志输出
* */
public final class Logger {
    private static int logLevel = 3;
    private static final Configuration configuration = new Configuration();

    public static void setEnabled(boolean enabled) {
        logLevel = enabled ? 3 : 0;
    }

    private static boolean isOutputEnabled() {
        return (logLevel & 1) == 1;
    }

    private static boolean isFormatEnabled() {
        return isOutputEnabled() || (logLevel & 2) == 2;
    }

    public static void verbose(String tag, String message, Object... args) {
        if (isFormatEnabled()) {
            String line = format(tag, message, args);
            if (isOutputEnabled()) {
                Log.v(tag, line);
            }
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (isFormatEnabled()) {
            String line = format(tag, message, args);
            if (isOutputEnabled()) {
                Log.d(tag, line);
            }
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (isFormatEnabled()) {
            String line = format(tag, message, args);
            if (isOutputEnabled()) {
                Log.e(tag, line);
            }
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable, Object... args) {
        if (isFormatEnabled()) {
            String line = format(tag, message, args);
            if (isOutputEnabled()) {
                Log.e(tag, line, throwable);
            }
        }
    }

    private static String format(String tag, String message, Object... args) {
        // A vararg call with no extra arguments passes an empty array rather than null, so message
        // still goes through String.format and a literal percent sign must be written as %%.
        return callerTag(tag) +
                ((args != null) ? String.format(configuration.locale, message, args) : message);
    }

    private static String callerTag(String tag) {
        String callerTag = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        if (elements != null) {
            for (StackTraceElement element : elements) {
                // Picks the first non-native frame outside Thread whose class name ends with tag.
                // E.g. for a thread named main, tag "FileStore" matches
                // co.evlevel.fit.core.FileStore and gives "[main][FileStore.java:N] saveObject()
                // ". With no match, only "[main]" remains.
                if (!element.isNativeMethod() && !element.getClassName().equals(
                        Thread.class.getName()) && element.getClassName().endsWith(tag)) {
                    callerTag = "[" + Thread.currentThread().getName() + "]" + "[" + element.getFileName() +
                            ":" + element.getLineNumber() + "] " + element.getMethodName() + "() ";
                    break;
                }
            }
            if (TextUtils.isEmpty(callerTag)) {
                callerTag = "[" + Thread.currentThread().getName() + "]";
            }
        }
        return callerTag;
    }
}
