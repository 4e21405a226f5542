package core.logging;

import web.offer.lookup.BaseLogger;
import web.offer.lookup.LocationManager2;

/**
 * Adds a full log call with source, name, level, format arguments and throwable.
 */
public interface Logger2 extends BaseLogger {
    void log(LocationManager2 source, String name, int level, String message, Object[] args, Throwable throwable);
}
