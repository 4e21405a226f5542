package location;

/**
 * Key of LocationViewModel in the view-model key set of the activity component.
 */
public final class LocationKeyProvider {
    public static String provide() {
        // Fully qualified name of LocationViewModel; update it if that class moves.
        return "via.driver.v2.location.LocationViewModel";
    }
}
