/*
 * Static factories return argument-free navigation directions for the profile screens: view, edit,
 * photo, address and logout. Each method builds a fresh ActionOnlyNavDirections from one action
 * id, so instances are not shared between calls.
 */
package app.bluetooth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class ProfileNavActions {
    public static NavDirections toProfile() {
        return new ActionOnlyNavDirections(ResourceIds.action_profile);
    }
    
    public static NavDirections toProfileEdit() {
        return new ActionOnlyNavDirections(ResourceIds.action_profile_edit);
    }
    
    public static NavDirections toProfilePhoto() {
        return new ActionOnlyNavDirections(ResourceIds.action_profile_photo);
    }
    
    public static NavDirections toProfileAddress() {
        return new ActionOnlyNavDirections(ResourceIds.action_profile_address);
    }
    
    public static NavDirections toProfileLogout() {
        return new ActionOnlyNavDirections(ResourceIds.action_profile_logout);
    }
}
