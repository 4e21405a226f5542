/*
 * Links Crashlytics breadcrumbs and event logging to Firebase Analytics once the deferred
 * AnalyticsConnector arrives. Until then the bridge uses the initial registrar and logger, which
 * by default are a DisabledBreadcrumbSource and an UnavailableAnalyticsEventLogger, and it queues
 * any breadcrumb handlers added in the meantime. When the connector arrives, onConnectorAvailable
 * registers an AnalyticsEventListener, replays the queued handlers onto a
 * BreadcrumbAnalyticsEventReceiver and swaps both volatile fields under the instance lock. The
 * views returned by getEventLogger and getListenerRegistrar read those fields on every call, so
 * callers that already hold them see the swap.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorHandle;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsBridge {

    private final Deferred<AnalyticsConnector> analyticsProvider;
    /**
     * Handlers added while the registrar is still a DisabledBreadcrumbSource, guarded by the
     * instance lock and replayed onto the real receiver when the connector arrives.
     */
    private final List<BreadcrumbHandler> pendingListeners;
    /**
     * Volatile so that a swap made on the connector callback is seen by forwardEvent and
     * addListener running on other threads.
     */
    private volatile BreadcrumbSource listenerRegistrar;
    private volatile AnalyticsEventLogger eventLogger;

    public AnalyticsBridge(Deferred<AnalyticsConnector> connectorProvider) {
        this(connectorProvider, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
    }

    public AnalyticsBridge(
        Deferred<AnalyticsConnector> connectorProvider,
        BreadcrumbSource initialListenerRegistrar,
        AnalyticsEventLogger initialEventLogger
    ) {
        this.analyticsProvider = connectorProvider;
        this.listenerRegistrar = initialListenerRegistrar;
        this.pendingListeners = new ArrayList<>();
        this.eventLogger = initialEventLogger;

        // Hooks onConnectorAvailable to the deferred connector; until it fires, the initial
        // registrar and logger stay in use.
        registerWithConnector();
    }

    private void registerWithConnector() {
        analyticsProvider.whenAvailable(this::onConnectorAvailable);
    }

    private void forwardEvent(String eventName, Bundle params) {
        // Reads the field on each event, so events go to whichever logger is current at that
        // moment.
        eventLogger.logEvent(eventName, params);
    }

    private void addListener(BreadcrumbHandler listener) {
        // Shares the lock with the replay-and-swap block in onConnectorAvailable, so a handler is
        // either queued before the replay or registered straight with the new receiver, and is
        // never lost between the two.
        synchronized (this) {
            // Listeners added before the connector is available are replayed once it is
            if (listenerRegistrar instanceof DisabledBreadcrumbSource) {
                pendingListeners.add(listener);
            }
            // After being queued, the handler is still passed to whatever registrar is current.
            listenerRegistrar.registerBreadcrumbHandler(listener);
        }
    }

    private void onConnectorAvailable(Provider<AnalyticsConnector> deferredValue) {
        Logger.getLogger().d("AnalyticsConnector now available.");
        AnalyticsConnector connector = deferredValue.get();

        CrashlyticsOriginAnalyticsEventLogger eventLoggerImpl = new CrashlyticsOriginAnalyticsEventLogger(connector);
        AnalyticsEventListener analyticsListener = new AnalyticsEventListener();
        // When this is null, the fields keep their initial values and the queued handlers are
        // never replayed.
        AnalyticsConnectorHandle registration = registerListener(connector, analyticsListener);

        if (registration != null) {
            Logger.getLogger().d("Registered Firebase Analytics listener.");
            BreadcrumbAnalyticsEventReceiver registrar = new BreadcrumbAnalyticsEventReceiver();
            // After the swap, every event sent through the bridge passes through this wrapper
            // around the origin logger, which is given a 500 millisecond limit.
            BlockingAnalyticsEventLogger throttledEventLogger = new BlockingAnalyticsEventLogger(
                eventLoggerImpl,
                500,
                TimeUnit.MILLISECONDS
            );

            synchronized (AnalyticsBridge.this) {
                for (BreadcrumbHandler listener : pendingListeners) {
                    registrar.registerBreadcrumbHandler(listener);
                }
                // Events whose "_o" is "clx" reach the logger wrapper, and all others reach the
                // breadcrumb receiver.
                analyticsListener.setDefaultDelegate(registrar);
                analyticsListener.setCrashlyticsDelegate(throttledEventLogger);

                listenerRegistrar = registrar;
                eventLogger = throttledEventLogger;
            }
        } else {
            Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries the "clx" origin first and falls back to "crash"; it returns null only when both
     * registrations are refused.
     */
    private static AnalyticsConnectorHandle registerListener(AnalyticsConnector connector, AnalyticsEventListener listener) {
        AnalyticsConnectorHandle registration = connector.registerAnalyticsConnectorListener("clx", listener);
        if (registration == null) {
            Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.registerAnalyticsConnectorListener("crash", listener);
            if (registration != null) {
                Logger.getLogger().w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return registration;
    }

    public AnalyticsEventLogger getEventLogger() {
        // Returns a method reference rather than the current logger, so a later swap takes effect
        // for holders of the returned logger.
        return this::forwardEvent;
    }

    public BreadcrumbSource getListenerRegistrar() {
        return this::addListener;
    }
}
