/*
 * Holds per-ride details read from the server. Payment method, ride class and provider are kept as
 * raw values, and some of them are converted on read.
 */
package via.driver.model.route;

import java.util.List;

import rides.RideProvider;

import via.driver.model.BaseModel;

public class RideDetails extends BaseModel {
    /**
     * Raw payment code. In getPaymentMethod a null stays null, while a code with no match becomes
     * UNKNOWN.
     */
    private Integer paymentMethod;
    private List<String> concessionsV2;
    private Integer rideClass;
    private String fleetFormattedCost;
    private String rideProvider;
    private String riderNotes;
    private boolean wheelchairAccessible;
    private String visualId;

    public List<String> getConcessionsV2() {
        return concessionsV2;
    }

    public String getFleetFormattedCost() {
        return fleetFormattedCost;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod == null ? null : PaymentMethod.fromValue(paymentMethod);
    }

    /**
     * Returned as the raw code; RideClass.valueOf(int) maps it, so 3 becomes EXPRESS.
     */
    public Integer getRideClass() {
        return rideClass;
    }

    public RideProvider getRideProvider() {
        return RideProvider.toRideProvider(rideProvider);
    }

    public String getRiderNotes() {
        return riderNotes;
    }

    public String getVisualId() {
        return visualId;
    }

    public boolean isWheelchairAccessible() {
        return wheelchairAccessible;
    }
}
