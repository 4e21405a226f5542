package autologout;

/**
 * Key of AutoLogoutViewModel in the view-model key set of the activity component.
 */
public final class AutoLogoutViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of AutoLogoutViewModel; update it if that class moves.
        return "via.driver.v2.autoLogout.AutoLogoutViewModel";
    }
}
