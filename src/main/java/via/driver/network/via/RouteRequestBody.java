/*
 * Route payload with no own fields, selecting WHO_ASKING, CLIENT_STATE and VAN_ID.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class RouteRequestBody extends BaseRequestBodyV1
{
    public RouteRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE, ExtraReqField.VAN_ID);
    }
}
