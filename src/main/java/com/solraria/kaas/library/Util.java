/*
 * Small static null and emptiness checks, an int-to-bytes encoder, and a SchedulerProvider that
 * hands out the Android main-thread scheduler; the class keeps no state.
 */
package com.solraria.kaas.library;

import com.solraria.kaas.library.executor.SchedulerProvider;

import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * UtilProvider.get() builds a fresh Util on each call; with no fields, any instance behaves the
 * same.
 */
@Singleton
public final class Util implements SchedulerProvider {

    @Inject
    public Util() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Returns whatever AndroidSchedulers.mainThread() yields on each call.
     */
    @Override public final Scheduler scheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    /**
     * length() runs only when value is non-null, since || stops at the first true operand. An
     * empty string gives true, while a single space gives false.
     */
    public static boolean isNullOrEmpty(String value) {
        return isNull(value) || value.length() == 0;
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return isNull(list) || list.size() == 0;
    }

    // Big-endian bytes of the lowest numBytes bytes of i; null for sizes other than 1, 2 or 4.
    public static byte[] toBytes(int i, int numBytes) {
        final byte[] result;
        switch (numBytes) {
            case 1:
                result = new byte[]{(byte)i};
                break;
            case 2:
                // For i = 0x01020304 the result is {0x03, 0x04}; the higher bytes are dropped
                // without error.
                result = new byte[]{(byte)(i >> 8), (byte)i};
                break;
            case 4:
                // Casting to byte keeps only the low 8 bits, so using >>> rather than >> for the
                // top byte does not change the result; -1 gives four 0xFF bytes.
                result = new byte[]{(byte)(i >>> 24), (byte)(i >> 16), (byte)(i >> 8), (byte)i};
                break;
            default:
                result = null;
        }
        return result;
    }
}
