/*
 * No-show result echoing the rider and driver ids; both are boxed Longs and may be null.
 */
package via.driver.network.response.task;

import via.driver.network.ViaBaseResponse;

public class NoShowResponse extends ViaBaseResponse {

    private Long riderId;
    private Long driverId;

    public Long getDriverId() {
        return driverId;
    }

    public Long getRiderId() {
        return riderId;
    }

}
