package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes request body for End shift request
 */
public class EndShiftRequestBody extends BaseRequestBodyV1 {

    public EndShiftRequestBody() {
        // Has no payload fields; only the extra request fields are sent.
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
