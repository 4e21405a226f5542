/*
 * A fieldless ride history payload that asks its base only for the who-asking extra.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class GetRideHistoryRequestBody extends BaseRequestBodyV1 {

    public GetRideHistoryRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
