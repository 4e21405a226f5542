package common;

import timber.log.Timber;

/**
 * Process-wide start and stop hooks of the app's session. ViaDriverApp releases them first thing
 * in onCreate, so a process never starts with hooks left from before, and installs them once
 * the city config is loaded and the one-time setup runs.
 */
public final class AppLifecycleHooks {

    private static boolean installed = false;

    private AppLifecycleHooks() {
    }

    public static synchronized void init() {
        if (!installed) {
            installed = true;
            Timber.d("AppLifecycleHooks :: installed");
        }
    }

    public static synchronized void release() {
        if (installed) {
            installed = false;
            Timber.d("AppLifecycleHooks :: released");
        }
    }
}
