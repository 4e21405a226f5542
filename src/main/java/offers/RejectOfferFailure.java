package offers;

import via.driver.network.BaseError;

/**
 * Posted when the reject request for an offer failed.
 */
public class RejectOfferFailure {
    private final BaseError error;

    public RejectOfferFailure(BaseError error) {
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }
}
