/*
 * Body for the offers request that carries the configured driver id as a number.
 */
package via.driver.network.offers;

import via.driver.general.AppContext;
import via.driver.network.BaseRequestBodyV1;

/**
 * Body for get Offers request
 */
public class GetOffersRequestBody extends BaseRequestBodyV1 {
    private long driverId;

    public GetOffersRequestBody() {
        super(ExtraReqField.VAN_ID);
        // Long.parseLong throws NumberFormatException when the driver id is null or not numeric.
        this.driverId = Long.parseLong(AppContext.getConfigAdapter().getDriverId());
    }
}
