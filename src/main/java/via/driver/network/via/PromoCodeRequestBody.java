/*
 * Promo code payload without its own fields, selecting only WHO_ASKING and VAN_ID.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class PromoCodeRequestBody extends BaseRequestBodyV1 {

    public PromoCodeRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
