package dayplanning;

/**
 * Key of DayPlanViewModel in the view-model key set of the activity component.
 */
public final class DayPlanViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of DayPlanViewModel; update it if that class moves.
        return "via.driver.v2.dayplan.DayPlanViewModel";
    }
}
