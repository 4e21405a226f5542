package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

// Base request body for all offer related requests
public class BaseOfferRequestBody extends BaseRequestBodyV1 {

    /**
     * A boxed Long, but it is always set from a primitive, so it is never null.
     */
    private Long rideOfferId;

    public BaseOfferRequestBody(long offerId) {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
        this.rideOfferId = offerId;
    }
}
