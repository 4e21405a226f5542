/*
 * A fieldless queues info payload that asks its base only for the who-asking extra.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class GetVanQueuesInfoRequestBody extends BaseRequestBodyV1 {

    public GetVanQueuesInfoRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
