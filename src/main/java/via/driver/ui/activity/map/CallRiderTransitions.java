/*
 * Static factories for two argument-free navigation actions, each wrapping a fixed action id in
 * ActionOnlyNavDirections.
 */
package via.driver.ui.activity.map;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class CallRiderTransitions {

    public static NavDirections createPrimaryTransition() {
        return new ActionOnlyNavDirections(ResourceIds.T);
    }

    public static NavDirections createSecondaryTransition() {
        return new ActionOnlyNavDirections(ResourceIds.U);
    }
}
