/*
 * A fieldless demand payload that asks its base only for the who-asking and van-id extras.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class GetDemandRequestBody extends BaseRequestBodyV1 {

    public GetDemandRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
