package legacyrental;

/**
 * Key of LegacyCarRentalViewModel in the view-model key set of the activity component.
 */
public final class LegacyCarRentalViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of LegacyCarRentalViewModel; update it if that class moves.
        return "via.driver.v2.legacyrental.LegacyCarRentalViewModel";
    }
}
