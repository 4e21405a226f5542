package plan;

/**
 * Key of PlanViewModel in the view-model key set of the activity component.
 */
public final class PlanViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of PlanViewModel; update it if that class moves.
        return "via.driver.v2.plan.PlanViewModel";
    }
}
