package scanning;

/**
 * Key of ScanningIndicationViewModel in the view-model key set of the activity component.
 */
public final class ScanningIndicationViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of ScanningIndicationViewModel; update it if that class moves.
        return "via.driver.v2.calraTia.ScanningIndicationViewModel";
    }
}
