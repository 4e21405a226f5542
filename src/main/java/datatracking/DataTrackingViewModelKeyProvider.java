package datatracking;

/**
 * Key of DataTrackingViewModel in the view-model key set of the activity component.
 */
public final class DataTrackingViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of DataTrackingViewModel; update it if that class moves.
        return "via.driver.v2.datatracking.DataTrackingViewModel";
    }
}
