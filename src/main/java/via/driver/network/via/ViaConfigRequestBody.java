/*
 * A request body for the driver config endpoint that adds the WHO_ASKING extra field.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class ViaConfigRequestBody extends BaseRequestBodyV1 {

    public ViaConfigRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
