package fr.draretor.tressence.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Convert a timestamp to an human readable date/hour
     *
     * @param timestamp in milliseconds
     * @param dateFormat format of date
     * @return human readable date time
     */
    public static String timestampToDate(long timestamp, String dateFormat) {
        // The date is shown in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        // Locale.US keeps month and day names and digits independent of the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        return formatter.format(calendar.getTime());
    }
}
