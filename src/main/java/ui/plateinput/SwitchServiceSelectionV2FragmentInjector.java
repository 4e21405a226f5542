package ui.plateinput;

import via.driver.v2.settings.SwitchServiceSelectionV2Fragment;

/**
 * Entry point of the generated component for SwitchServiceSelectionV2Fragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface SwitchServiceSelectionV2FragmentInjector {
    void inject(SwitchServiceSelectionV2Fragment switchServiceSelectionV2Fragment);
}
