package ui.plateinput;

import via.driver.v2.settings.SettingsV2Fragment;

/**
 * Entry point of the generated component for SettingsV2Fragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface SettingsV2FragmentInjector {
    void inject(SettingsV2Fragment settingsV2Fragment);
}
