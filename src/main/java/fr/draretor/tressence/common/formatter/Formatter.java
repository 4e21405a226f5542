package fr.draretor.tressence.common.formatter;

/**
 * Turns one log call into the line that a tree writes.
 */
public interface Formatter {
    String format(int priority, String tag, String message);
}
