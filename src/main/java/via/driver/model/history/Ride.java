/*
 * Read-only model of a past ride: who rode, where they were picked up and dropped off, and a
 * pickup timestamp.
 */
package via.driver.model.history;

import via.driver.model.BaseModel;
import via.driver.model.location.Address;

public class Ride extends BaseModel {
    private Address dropoffAddress;
    private Address pickupAddress;
    /**
     * A primitive double, so it reads 0.0 rather than null when absent.
     */
    private double pickupTs;
    private String riderName;

    public Address getDropoffAddress() {
        return dropoffAddress;
    }

    public Address getPickupAddress() {
        return pickupAddress;
    }

    public double getPickupTs() {
        return pickupTs;
    }

    public String getRiderName() {
        return riderName;
    }
}
