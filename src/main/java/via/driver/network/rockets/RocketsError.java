/*
 * Rocket-specific error type that only passes the throwable on to ViaError.
 */
package via.driver.network.rockets;

import via.driver.network.via.ViaError;

public class RocketsError extends ViaError {

    public RocketsError(final Throwable throwable) {
        super(throwable);
    }

}
