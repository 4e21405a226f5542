package ridercount;

/**
 * Key of RiderCountViewModel in the view-model key set of the activity component.
 */
public final class RiderCountViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of RiderCountViewModel; update it if that class moves.
        return "via.driver.v2.vehicle.RiderCountViewModel";
    }
}
