/*
 * Periodic status response carrying server time, next-stop ETA, shift, break, queue, van and
 * simulation data, each read through a plain getter. The only method that changes a field is the
 * shift modes setter. hasModeChangedToFlexNotification is the only getter that computes a result
 * rather than returning a stored value.
 */
package via.driver.network.response;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.ev.ElectricVanStatus;
import via.driver.model.flex.RideSupplier;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.simulation.SimulationData;
import via.driver.network.ViaBaseResponse;

import app.model2.BreakAnalyticsStatus;

public class HeartbeatResponse extends ViaBaseResponse {
    private double serverTs;
    private double nextStopPointUpdatedEta;
    private ElectricVanStatus electricVanStatus;
    private RideSupplier mode;
    private DriverNotification[] driverNotifications;
    private List<PlaceInQueue> queuePlaces; //Queue
    /**
     * Boxed Long, so an absent offer can stay null rather than zero; check for null before
     * unboxing.
     */
    private Long rideOfferId;
    private String routeIdentifier;
    private SimulationData simulationData;
    private BreakData breakData;
    private BreakMessage breakMessages;
    private ShiftStatus shiftStatus;
    private ArrayList<ShiftMode> shiftModes;
    /**
     * Starts as true, so the getter reports booking as enabled unless this field is assigned
     * false.
     */
    private boolean isDriverBookingEnabled = true;
    private BreakAnalyticsStatus spontaneousBreakStatus;
    private boolean offRoute;

    public BreakData getBreakData() {
        return breakData;
    }

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    public DriverNotification[] getDriverNotifications() {
        return driverNotifications;
    }

    public ElectricVanStatus getElectricVanStatus() {
        return electricVanStatus;
    }

    public RideSupplier getMode() {
        return mode;
    }

    public double getNextStopPointUpdatedEta() {
        return nextStopPointUpdatedEta;
    }

    public List<PlaceInQueue> getQueuePlaces() {
        return queuePlaces;
    }

    public Long getRideOfferId() {
        return rideOfferId;
    }

    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    public double getServerTs() {
        return serverTs;
    }

    public ArrayList<ShiftMode> getShiftModes() {
        return shiftModes;
    }

    public ShiftStatus getShiftStatus() {
        return shiftStatus;
    }

    public SimulationData getSimulationData() {
        return simulationData;
    }

    public BreakAnalyticsStatus getSpontaneousBreakStatus() {
        return spontaneousBreakStatus;
    }

    /**
     * Scans the notifications in order and returns true at the first one whose type equals
     * purple_fraud_switch_to_flex. A null array, an empty array or no match gives false. Example:
     * types [a, purple_fraud_switch_to_flex] return true on the second element.
     */
    public boolean hasModeChangedToFlexNotification() {
        if (driverNotifications != null && driverNotifications.length > 0) {
            for (DriverNotification notification: driverNotifications) {
                if (notification.getType().equals("purple_fraud_switch_to_flex")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDriverBookingEnabled() {
        return isDriverBookingEnabled;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    /**
     * Replaces the stored list reference, so getShiftModes then returns the same list object that
     * was passed in.
     */
    public void setShiftModes(ArrayList<ShiftMode> shiftModes) {
        this.shiftModes = shiftModes;
    }
}
