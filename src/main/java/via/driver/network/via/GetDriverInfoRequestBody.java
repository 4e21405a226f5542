package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes inputs of the Get Driver Info Request
 */
public class GetDriverInfoRequestBody extends BaseRequestBodyV1 {

    public GetDriverInfoRequestBody() {
        // Only the who-asking field is requested; there is no payload.
        super(ExtraReqField.WHO_ASKING);
    }
}
