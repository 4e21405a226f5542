/*
 * A Timber debug tree that lets a message through only when a fixed minimum-priority filter and a
 * replaceable extra filter both accept its level and tag.
 */
package fr.draretor.tressence.base;

import fr.draretor.tressence.common.filters.Filter;
import fr.draretor.tressence.common.filters.NoFilter;
import fr.draretor.tressence.common.filters.PriorityFilter;

import timber.log.Timber;

public class PriorityTree extends Timber.DebugTree {
    private final PriorityFilter priorityFilter;

    private Filter filter = NoFilter.INSTANCE;

    public PriorityTree(int minPriority) {
        priorityFilter = new PriorityFilter(minPriority);
    }

    public Filter getFilter() {
        return filter;
    }

    public PriorityFilter getPriorityFilter() {
        return priorityFilter;
    }

    @Override
    protected boolean isLoggable(int priority) {
        // Tag-less checks pass an empty tag, so a tag-matching filter sees "" here.
        return isLoggable("", priority);
    }

    protected boolean skipLog(int priority, String tag, String message, Throwable t) {
        return filter.skipLog(priority, tag, message, t);
    }

    public PriorityTree withFilter(Filter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Timber consults this before logging. The priority check comes first and short-circuits,
        // so the extra filter sees only levels at or above the minimum.
        return priorityFilter.isLoggable(level, tag) && filter.isLoggable(level, tag);
    }
}
