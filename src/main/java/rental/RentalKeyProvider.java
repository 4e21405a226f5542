package rental;

/**
 * Key of CarRentalViewModel in the view-model key set of the activity component.
 */
public final class RentalKeyProvider {
    public static String provide() {
        // Fully qualified name of CarRentalViewModel; update it if that class moves.
        return "via.driver.v2.carrental.CarRentalViewModel";
    }
}
