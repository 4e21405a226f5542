package dayplan;

/**
 * Key of DayPlanViewModelV1 in the view-model key set of the activity component.
 */
public final class DayPlanKeyProvider {
    public static String provide() {
        // Fully qualified name of DayPlanViewModelV1; update it if that class moves.
        return "via.driver.dayplan.DayPlanViewModelV1";
    }
}
