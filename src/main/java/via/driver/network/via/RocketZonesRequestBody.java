/*
 * Rocket zones payload without own fields, selecting WHO_ASKING and VAN_ID.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class RocketZonesRequestBody extends BaseRequestBodyV1
{
    public RocketZonesRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
