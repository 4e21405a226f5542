/*
 * Error type that wraps a throwable for publish-event requests.
 */
package via.driver.network.notification;

import via.driver.network.via.ViaError;

/**
 * Notification related errors
 */
public class NotificationError extends ViaError {
    public NotificationError(Throwable t) {
        super(t);
    }
}
