/*
 * Accepts log levels at or above a fixed minimum, ignoring tag and message.
 */
package fr.draretor.tressence.common.filters;

public class PriorityFilter implements Filter {
    private final int minPriority;

    public PriorityFilter(int minPriority) {
        this.minPriority = minPriority;
    }

    public int getMinPriority() {
        return minPriority;
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        // With a minimum of 4 (Log.INFO), level 3 (Log.DEBUG) is rejected and 4 is accepted;
        // skipLog below is the exact negation.
        return level >= minPriority;
    }

    @Override
    public boolean skipLog(int level, String tag, String message, Throwable t) {
        return level < minPriority;
    }
}
