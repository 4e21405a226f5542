package switchshift;

/**
 * Key of AutoSwitchShiftViewModel in the view-model key set of the activity component.
 */
public final class AutoSwitchShiftViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of AutoSwitchShiftViewModel; update it if that class moves.
        return "via.driver.v2.switchShift.AutoSwitchShiftViewModel";
    }
}
