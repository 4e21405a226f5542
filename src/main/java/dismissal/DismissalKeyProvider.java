package dismissal;

/**
 * Key of WaitForPaymentViewModel in the view-model key set of the activity component.
 */
public final class DismissalKeyProvider {
    public static String provide() {
        // Fully qualified name of WaitForPaymentViewModel; update it if that class moves.
        return "via.driver.v2.tasks.WaitForPaymentViewModel";
    }
}
