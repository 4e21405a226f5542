package polyline;

/**
 * Key of PolylineViewModel in the view-model key set of the activity component.
 */
public final class PolylineViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of PolylineViewModel; update it if that class moves.
        return "via.driver.v2.polyline.PolylineViewModel";
    }
}
