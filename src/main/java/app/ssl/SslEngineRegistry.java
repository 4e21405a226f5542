/*
 * A process-wide map from SSLEngine instances to callbacks. register stores or replaces the
 * callback for an engine, and remove takes it out and returns it, or null when none is held.
 * ConcurrentHashMap allows concurrent callers but rejects null keys and values.
 */
package app.ssl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLEngine;

public class SslEngineRegistry {

    private static Map<Object, EngineCallback> engineHandlers = new ConcurrentHashMap<>();

    private SslEngineRegistry() {
    }

    public static void register(final SSLEngine engine, final EngineCallback engineCallback) {
        engineHandlers.put(engine, engineCallback);
    }

    public static EngineCallback remove(final SSLEngine engine) {
        return engineHandlers.remove(engine);
    }

    public interface EngineCallback {
    }
}
