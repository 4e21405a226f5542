package mapsupport;

/**
 * Key of MapSupportViewModelV2 in the view-model key set of the activity component.
 */
public final class MapSupportViewModelV2KeyProvider {
    public static String provide() {
        // Fully qualified name of MapSupportViewModelV2; update it if that class moves.
        return "via.driver.v2.menu.MapSupportViewModelV2";
    }
}
