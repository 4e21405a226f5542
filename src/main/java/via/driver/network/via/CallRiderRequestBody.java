package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes inputs of the Call Rider API Request
 */
public class CallRiderRequestBody extends BaseRequestBodyV1 {

    private long rideId;

    public CallRiderRequestBody(long rideId) {
        // Includes client state but not van id, unlike the offer bodies.
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE);
        this.rideId = rideId;
    }
}
