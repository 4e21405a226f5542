/*
 * Static helpers that return argument-free NavDirections for two navigation actions; each call
 * makes a new ActionOnlyNavDirections that wraps only the action resource id.
 */
package via.driver.v2.map;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

public class MapRequestFactory {

    public static NavDirections createPrimaryRequest() {
        return new ActionOnlyNavDirections(R.id.action_navRequest_to_navMap);
    }

    public static NavDirections createSecondaryRequest() {
        return new ActionOnlyNavDirections(R.id.action_navRequest_to_navFengDetails);
    }
}
