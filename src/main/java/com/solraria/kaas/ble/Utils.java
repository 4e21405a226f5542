/*
 * Static helpers for BLE byte handling: hex conversion in both directions, big-endian unsigned
 * reads of one, two or four bytes, MAC address syntax checks against a regex compiled once at
 * class load, and printing of a Joda-Time interval as minutes, seconds and millis. The compiled
 * pattern is the only shared state.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.logging.Plop;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;

public class Utils {
    public static final int ETH_ALEN = 6;

    static final byte FLAG_LOCAL = 0x02;
    static final byte FLAG_MCAST = 0x01;
    private static final int RADIX = 16;
    private static final int MASK = 0xff;
    private static final Pattern MACREGEX;
    static {
        char ch = '-';
        StringBuilder sb = new StringBuilder();

        sb.append("^\\s*");
        for(int i=0; i<ETH_ALEN; i++) {
            sb.append("([0-9a-fA-F]{2})");
            if(i == 0) {
                sb.append("([\\s" + ch + ":._]?)");
            } else if(i < ETH_ALEN - 1) {
                sb.append("\\2");
            }
        }

        sb.append("\\s*$");

        MACREGEX = Pattern.compile(sb.toString());
    }

    public static String byteArrayToHexString(byte[] bytes){
        StringBuilder ret = new StringBuilder(bytes != null ? 2 + bytes.length * 2 : 16);
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded
                // lowercase pair: byte 0x0a gives 266, then "10a", then "0a". Null input yields an
                // empty string.
                ret.append(Integer.toString((bytes[i] & MASK) + 0x100, RADIX).substring(1));
            }
        }
        return ret.toString();
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Reads two characters per byte, high nibble first, so "0a" gives 0x0a. An odd length
        // throws StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), RADIX) << 4)
                    + Character.digit(s.charAt(i+1), RADIX));
        }
        return data;
    }

    public static boolean isMacAddress(String mac) {
        return MACREGEX.matcher(mac).matches();
    }

    /**
     * Returns a String representation of the time interval between the
     * two given DateTimes, in the format <code>MM:SS.sss</code>.
     *
     * @param from start DateTime
     * @param to end DateTime
     *
     * @return String representation of the time interval
     */
    public static String parseToIntervalTime(DateTime from, DateTime to) {
        String s = "00:00.000";
        // If the interval cannot be built, as when to is before from, the exception is logged and
        // the zero default is returned. Example: 65.5 seconds prints "01:05.500".
        try {
            final Interval interval = new Interval(from, to);
            final Period period = interval.toPeriod();

            PeriodFormatterBuilder builder= new PeriodFormatterBuilder()
                    .printZeroAlways()
                    .minimumPrintedDigits(2)
                    .appendMinutes()
                    .appendSeparator(":")
                    .appendSeconds()
                    .appendSeparator(".")
                    .appendMillis3Digit();

            s = builder.toFormatter().print(period);
        } catch (Exception e) {
            Plop.w("#Utils.parseToIntervalTime failed: ", e);;
        }

        return s;
    }

    /**
     * Removes the given number of elements from the start of the array.
     *
     * @param num Number of elements to remove from the start of the array
     * @param byteArray ByteArray
     *
     * @return Shorted byteArray
     */
    public static byte[] removeFirstBytes(int num, byte[] byteArray) {
        // Example: num 2 on five bytes returns the last three. A num greater than the length
        // throws.
        return Arrays.copyOfRange(byteArray, num, byteArray.length);
    }

    public static int uint16(byte[] bytes) {
        return ((bytes[0] & MASK) << 8) | (bytes[1] & MASK);
    }

    public static long uint32(byte[] bytes) {
        // The first byte is widened to long before shifting, so a high bit stays positive:
        // {0xff,0,0,0} gives 4278190080 rather than a negative int.
        return ((long) (bytes[0] & MASK) << 24)
                | ((bytes[1] & MASK) << 16)
                | ((bytes[2] & MASK) << 8)
                | ((bytes[3] & MASK));
    }

    public static boolean isNull(Object value) {
        return (value == null);
    }

    public static boolean nonNull(Object value) {
        return !(value == null);
    }

    public static int uint8(byte bytes) {
        return bytes & MASK;
    }

}
