/*
 * Static factories return argument-free navigation directions for the settings sub-screens:
 * general, notifications, privacy, language and about. Each call wraps one action id from
 * ResourceIds in a new ActionOnlyNavDirections, ready to hand to navigation.
 */
package app.bluetooth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class SettingsNavActions {
    public static NavDirections toSettingsGeneral() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings_general);
    }
    
    public static NavDirections toSettingsNotifications() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings_notifications);
    }
    
    public static NavDirections toSettingsPrivacy() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings_privacy);
    }
    
    public static NavDirections toSettingsLanguage() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings_language);
    }
    
    public static NavDirections toSettingsAbout() {
        return new ActionOnlyNavDirections(ResourceIds.action_settings_about);
    }
}
