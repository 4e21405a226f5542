package analytics;

import android.os.Bundle;

import analyticsconnector.AnalyticsConnector;
import analyticsconnector.AnalyticsConnector.AnalyticsListenerRegistration;
import logging.Logger2;
import analyticsevents.EventListenerAdapter;
import analyticsevents.EventLogger;
import analyticsevents.EventLoggerFactory;
import analyticsevents.EventLoggerRegistry;
import analyticsevents.EventThrottler;
import listeners.ListenerCallback;
import listeners.ListenerRegistrar;
import listeners.NoOpListenerRegistrar;
import deferred.DeferredProvider;
import deferred.DeferredValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Routes analytics events and listener registrations through the initial logger and registrar
 * until the connector arrives, then switches both to connector-backed ones.
 */
public class AnalyticsBridge {

    private final DeferredProvider<AnalyticsConnector> analyticsProvider;
    private final List<ListenerCallback> pendingListeners;
    /**
     * Volatile because forwardEvent reads these without the lock while onConnectorAvailable
     * replaces them under it.
     */
    private volatile ListenerRegistrar listenerRegistrar;
    private volatile EventLogger eventLogger;

    public AnalyticsBridge(DeferredProvider<AnalyticsConnector> connectorProvider) {
        this(connectorProvider, new NoOpListenerRegistrar(), new EventLoggerFactory());
    }

    public AnalyticsBridge(
        DeferredProvider<AnalyticsConnector> connectorProvider,
        ListenerRegistrar initialListenerRegistrar,
        EventLogger initialEventLogger
    ) {
        this.analyticsProvider = connectorProvider;
        this.listenerRegistrar = initialListenerRegistrar;
        this.pendingListeners = new ArrayList<>();
        this.eventLogger = initialEventLogger;

        registerWithConnector();
    }

    private void registerWithConnector() {
        analyticsProvider.whenAvailable(this::onConnectorAvailable);
    }

    private void forwardEvent(String eventName, Bundle params) {
        eventLogger.logEvent(eventName, params);
    }

    private void addListener(ListenerCallback listener) {
        // Same lock as the swap in onConnectorAvailable, so a listener added during the swap is
        // either queued and replayed or registered with the new registrar.
        synchronized (this) {
            // Listeners added before the connector is available are replayed once it is
            if (listenerRegistrar instanceof NoOpListenerRegistrar) {
                pendingListeners.add(listener);
            }
            listenerRegistrar.register(listener);
        }
    }

    private void onConnectorAvailable(DeferredValue<AnalyticsConnector> deferredValue) {
        Logger2.getLogger().logDebug("AnalyticsConnector now available.");
        AnalyticsConnector connector = deferredValue.get();

        EventListenerAdapter eventLoggerImpl = new EventListenerAdapter(connector);
        AnalyticsEventListener analyticsListener = new AnalyticsEventListener();
        // Null means neither origin accepted the listener.
        AnalyticsListenerRegistration registration = registerListener(connector, analyticsListener);

        if (registration != null) {
            Logger2.getLogger().logDebug("Registered Firebase Analytics listener.");
            EventLoggerRegistry registrar = new EventLoggerRegistry();
            EventThrottler throttledEventLogger = new EventThrottler(
                eventLoggerImpl,
                500,
                TimeUnit.MILLISECONDS
            );

            // Replay and swap happen together under the lock that addListener holds.
            synchronized (AnalyticsBridge.this) {
                for (ListenerCallback listener : pendingListeners) {
                    registrar.register(listener);
                }
                analyticsListener.setDefaultDelegate(registrar);
                analyticsListener.setCrashlyticsDelegate(throttledEventLogger);

                listenerRegistrar = registrar;
                eventLogger = throttledEventLogger;
            }
        } else {
            Logger2.getLogger().logWarning("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    private static AnalyticsListenerRegistration registerListener(AnalyticsConnector connector, AnalyticsEventListener listener) {
        // Tries the "clx" origin first and falls back to "crash".
        AnalyticsListenerRegistration registration = connector.registerListener("clx", listener);
        if (registration == null) {
            Logger2.getLogger().logDebug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.registerListener("crash", listener);
            if (registration != null) {
                Logger2.getLogger().logWarning("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return registration;
    }

    /**
     * Returns a method reference, so callers keep reaching whatever eventLogger is current, even
     * after the swap.
     */
    public EventLogger getEventLogger() {
        return this::forwardEvent;
    }

    /**
     * Same as getEventLogger: calls go to the current registrar.
     */
    public ListenerRegistrar getListenerRegistrar() {
        return this::addListener;
    }
}
