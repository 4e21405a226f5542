/*
 * Multipliers request body carrying the driver id.
 */
package via.driver.network.rockets;

import via.driver.general.AppContext;
import via.driver.network.BaseRequestBodyV1;

public class RocketMultipliersRequestBody extends BaseRequestBodyV1 {

    private long driverId;

    public RocketMultipliersRequestBody() {
        // Long.parseLong throws NumberFormatException if the configured id is null or not numeric.
        driverId = Long.parseLong(AppContext.getConfigAdapter().getDriverId());
    }

}
