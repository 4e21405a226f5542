/*
 * Lets every call through, using one shared instance behind a private constructor.
 */
package fr.draretor.tressence.common.filters;

/**
 * Accepts every call.
 */
public final class NoFilter implements Filter {
    public static final NoFilter INSTANCE = new NoFilter();

    private NoFilter() {
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public boolean skipLog(int priority, String tag, String message, Throwable t) {
        // False means no call is ever skipped.
        return false;
    }
}
