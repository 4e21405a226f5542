package markers;

/**
 * Key of StopsMarkersViewModel in the view-model key set of the activity component.
 */
public final class StopsMarkersViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of StopsMarkersViewModel; update it if that class moves.
        return "via.driver.v2.markers.StopsMarkersViewModel";
    }
}
