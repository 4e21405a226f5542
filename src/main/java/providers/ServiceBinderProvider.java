package providers;

import via.driver.service.HeartbeatServiceBinder;

/**
 * Hands out the binder of the bound heartbeat service, or null while it is not connected.
 */
public interface ServiceBinderProvider {
    HeartbeatServiceBinder getBinder();
}
