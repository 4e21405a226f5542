package navigation;

/**
 * Key of ExternalNavigationViewModel in the view-model key set of the activity component.
 */
public final class NavigationKeyProvider {
    public static String provide() {
        // Fully qualified name of ExternalNavigationViewModel; update it if that class moves.
        return "via.driver.v2.navigation.ExternalNavigationViewModel";
    }
}
