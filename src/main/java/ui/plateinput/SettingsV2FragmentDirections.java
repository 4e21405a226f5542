package ui.plateinput;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

/**
 * Navigation actions that start on the v2 settings screen; none of them carries arguments.
 */
public class SettingsV2FragmentDirections {
    /**
     * Holds only static factories, so it is never instantiated.
     */
    private SettingsV2FragmentDirections() {
    }

    @NonNull
    public static NavDirections toAdminSettings() {
        // Each call returns a new directions object. Navigating with it fails unless the current
        // destination or the graph defines this action id.
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_adminSettingsV2Fragment);
    }

    @NonNull
    public static NavDirections actionSettingsV2FragmentToCopyrightFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_copyrightFragment);
    }

    @NonNull
    public static NavDirections toLanguageSelection() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_languageSelectionV2Fragment);
    }

    @NonNull
    public static NavDirections toSwitchService() {
        return new ActionOnlyNavDirections(R.id.action_settingsV2Fragment_to_switchServiceSelectionV2Fragment);
    }
}
