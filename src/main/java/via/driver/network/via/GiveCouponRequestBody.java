package via.driver.network.via;

import via.driver.general.AppContext;
import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes inputs of the Give Coupon API Request
 */
public class GiveCouponRequestBody extends BaseRequestBodyV1 {

    private String leadPhone;
    private long driverId;

    public GiveCouponRequestBody(String leadPhone) {
        this.leadPhone = leadPhone;
        // Throws NumberFormatException if the configured driver id is null or not numeric.
        driverId = Long.parseLong(AppContext.getConfigAdapter().getDriverId());

    }
}
