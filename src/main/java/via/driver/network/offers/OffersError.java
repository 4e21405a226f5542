/*
 * Error type that wraps a throwable for offers requests.
 */
package via.driver.network.offers;

import via.driver.network.via.ViaError;

/**
 * Offers related errors
 */
public class OffersError extends ViaError {
    public OffersError(Throwable t) {
        super(t);
    }
}
