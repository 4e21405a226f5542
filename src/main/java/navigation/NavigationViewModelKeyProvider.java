package navigation;

/**
 * Key of NavigationViewModel in the view-model key set of the activity component.
 */
public final class NavigationViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of NavigationViewModel; update it if that class moves.
        return "via.driver.v2.navigation.NavigationViewModel";
    }
}
