package settings;

/**
 * Key of SettingsV2ViewModel in the view-model key set of the activity component.
 */
public final class SettingsV2ViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of SettingsV2ViewModel; update it if that class moves.
        return "via.driver.v2.settings.SettingsV2ViewModel";
    }
}
