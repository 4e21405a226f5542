package offers;

import via.driver.network.BaseError;

/**
 * Posted when the accept request for an offer failed.
 */
public class AcceptOfferFailure {
    private final BaseError error;

    public AcceptOfferFailure(BaseError error) {
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }
}
