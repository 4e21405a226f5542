package snapper;

/**
 * Key of SnapperViewModel in the view-model key set of the activity component.
 */
public final class SnapperViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of SnapperViewModel; update it if that class moves.
        return "via.driver.v2.snapper.SnapperViewModel";
    }
}
