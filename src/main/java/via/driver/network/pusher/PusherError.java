/*
 * Push-specific error type that only passes the failure Throwable on to ViaError.
 */
package via.driver.network.pusher;

import via.driver.network.via.ViaError;

public class PusherError extends ViaError {

    public PusherError(Throwable throwable) {
        super(throwable);
    }
}
