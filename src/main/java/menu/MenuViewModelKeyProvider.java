package menu;

/**
 * Key of MenuViewModelV2 in the view-model key set of the activity component.
 */
public final class MenuViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of MenuViewModelV2; update it if that class moves.
        return "via.driver.menu.v3.MenuViewModelV2";
    }
}
