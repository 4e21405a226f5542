package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes inputs of the Cancel Offer API Request
 */
public class CancelOfferRequestBody extends BaseRequestBodyV1 {

    /**
     * A boxed Long, but always set from a primitive, so it is never null.
     */
    private Long rideId;

    public CancelOfferRequestBody(long rideId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.rideId = rideId;

    }
}
