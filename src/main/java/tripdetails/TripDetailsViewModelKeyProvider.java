package tripdetails;

/**
 * Key of TripDetailsViewModel in the view-model key set of the activity component.
 */
public final class TripDetailsViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of TripDetailsViewModel; update it if that class moves.
        return "via.driver.v2.tripDetails.TripDetailsViewModel";
    }
}
