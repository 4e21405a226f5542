/*
 * Supplies a fixed, fully qualified class name string for the map support view model.
 */
package app.core;

public final class MapSupportViewModelName {
    public static String getName() {
        return "via.driver.ui.viewmodel.MapSupportViewModel";
    }
}
