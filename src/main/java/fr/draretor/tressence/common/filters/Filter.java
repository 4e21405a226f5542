package fr.draretor.tressence.common.filters;

/**
 * Decides whether a tree logs a call. skipLog is asked with the whole call, isLoggable with its
 * level and tag only.
 */
public interface Filter {
    boolean isLoggable(int priority, String tag);

    boolean skipLog(int priority, String tag, String message, Throwable t);
}
