package com.solraria.kaas.logging;

/**
 * Output of a {@link Plop.Tree}: each call carries the tag the tree resolved and the message with
 * its format arguments.
 */
public interface Logger {

    void v(String tag, String message, Object... args);

    void v(String tag, Throwable t, String message, Object... args);

    void v(String tag, Throwable t);

    void d(String tag, String message, Object... args);

    void i(String tag, String message, Object... args);

    void w(String tag, String message, Object... args);

    void w(String tag, Throwable t, String message, Object... args);

    void w(String tag, Throwable t);

    void e(String tag, String message, Object... args);

    void e(String tag, Throwable t, String message, Object... args);

    void e(String tag, Throwable t);

    void wtf(String tag, String message, Object... args);

    void wtf(String tag, Throwable t, String message, Object... args);

    void wtf(String tag, Throwable t);
}
