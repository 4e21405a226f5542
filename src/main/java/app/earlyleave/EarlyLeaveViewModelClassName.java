/*
 * Holds the fully qualified class name of the early-leave view model, used as a lookup key.
 */
package app.earlyleave;

public final class EarlyLeaveViewModelClassName {
    public static String getClassName() {
        return "via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel";
    }
}
