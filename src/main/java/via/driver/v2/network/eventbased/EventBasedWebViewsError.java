/*
 * A ViaError subtype whose two constructors pass either a cause, or an error type with a message,
 * straight to the superclass.
 */
package via.driver.v2.network.eventbased;

import via.driver.model.error.ErrorType;
import via.driver.network.via.ViaError;

public class EventBasedWebViewsError extends ViaError {
    public EventBasedWebViewsError(Throwable throwable) {
        super(throwable);
    }

    public EventBasedWebViewsError(ErrorType type, String message) {
        super(type, message);
    }
}
