package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes request body for End Break request
 */
public class EndBreakRequestBody extends BaseRequestBodyV1 {

    public EndBreakRequestBody() {
        // Has no fields of its own; only the extra request fields are sent.
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
