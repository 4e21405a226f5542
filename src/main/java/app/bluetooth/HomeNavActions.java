/*
 * Builds navigation directions for three destinations: home, map and settings. Each static method
 * wraps one action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package app.bluetooth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class HomeNavActions {
    public static NavDirections toHome() {
        return new ActionOnlyNavDirections(ResourceIds.action_home);
    }

    public static NavDirections toMap() {
        return new ActionOnlyNavDirections(ResourceIds.action_map);
    }

    public static NavDirections toSettings() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings);
    }
}
