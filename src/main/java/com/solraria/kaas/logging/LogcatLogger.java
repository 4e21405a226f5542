/*
 * Forwards each Logger level to the matching android.util.Log call. Calls with a message pass it
 * through format first, while calls with only a Throwable either log its stack trace as text or
 * hand the throwable to Log.
 */
package com.solraria.kaas.logging;

import android.util.Log;

/**
 * Writes to Android's log; a message with arguments is formatted with String.format first.
 */
public class LogcatLogger implements Logger {

    /**
     * With null or empty args the message is returned untouched, so a literal "%" never reaches
     * String.format: format("50%") gives "50%", and format("%d ms", 12) gives "12 ms".
     */
    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    @Override
    public void v(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    @Override
    public void v(String tag, Throwable t, String message, Object... args) {
        Log.v(tag, format(message, args), t);
    }

    @Override
    public void v(String tag, Throwable t) {
        // The stack trace becomes the message text, so no separate Throwable is passed to Log.
        Log.v(tag, Log.getStackTraceString(t));
    }

    @Override
    public void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    @Override
    public void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    @Override
    public void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    @Override
    public void w(String tag, Throwable t, String message, Object... args) {
        Log.w(tag, format(message, args), t);
    }

    @Override
    public void w(String tag, Throwable t) {
        // Unlike v(tag, t) and e(tag, t), this passes the throwable itself to Log.w.
        Log.w(tag, t);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    @Override
    public void e(String tag, Throwable t, String message, Object... args) {
        Log.e(tag, format(message, args), t);
    }

    @Override
    public void e(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        Log.wtf(tag, format(message, args));
    }

    @Override
    public void wtf(String tag, Throwable t, String message, Object... args) {
        Log.wtf(tag, format(message, args), t);
    }

    @Override
    public void wtf(String tag, Throwable t) {
        Log.wtf(tag, t);
    }
}
