/*
 * Adds to the SLF4J Logger one call taking an explicit int level and throwable.
 */
package core.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;

public interface Logger2 extends Logger {
    void log(Marker source, String name, int level, String message, Object[] args, Throwable throwable);
}
