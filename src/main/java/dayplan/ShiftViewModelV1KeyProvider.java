package dayplan;

/**
 * Key of ShiftViewModelV1 in the view-model key set of the activity component.
 */
public final class ShiftViewModelV1KeyProvider {
    public static String provide() {
        // Fully qualified name of ShiftViewModelV1; update it if that class moves.
        return "via.driver.dayplan.ShiftViewModelV1";
    }
}
