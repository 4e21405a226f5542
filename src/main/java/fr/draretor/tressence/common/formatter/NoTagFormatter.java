/*
 * Formats a log line as the current time, a one-letter level and the message; the tag argument is
 * ignored.
 */
package fr.draretor.tressence.common.formatter;

import fr.draretor.tressence.common.utils.TimeUtils;

/**
 * Writes the time, the level letter and the message, leaving the tag out. For example, an INFO
 * call gives "12-31 23:59:59:999 I : message".
 */
public final class NoTagFormatter implements Formatter {
    public static final NoTagFormatter INSTANCE = new NoTagFormatter();

    private static final String DATE_FORMAT = "MM-dd HH:mm:ss:SSS";

    private NoTagFormatter() {
    }

    @Override
    public String format(int priority, String tag, String message) {
        // The time is taken when the line is formatted, in month-day form down to milliseconds,
        // with no year.
        return TimeUtils.timestampToDate(System.currentTimeMillis(), DATE_FORMAT)
                + " " + levelLetter(priority) + " : " + message;
    }

    /**
     * Maps the android.util.Log levels to their letters; any other priority value, for example 0,
     * gives "?".
     */
    private static String levelLetter(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return "V";
            case android.util.Log.DEBUG:
                return "D";
            case android.util.Log.INFO:
                return "I";
            case android.util.Log.WARN:
                return "W";
            case android.util.Log.ERROR:
                return "E";
            case android.util.Log.ASSERT:
                return "A";
            default:
                return "?";
        }
    }
}
