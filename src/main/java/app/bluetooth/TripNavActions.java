/*
 * Static factories return argument-free navigation directions for the trip screens: start, end,
 * details and summary. Each one wraps a single action id in a new ActionOnlyNavDirections.
 */
package app.bluetooth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class TripNavActions {
    public static NavDirections toTripStart() {
        return new ActionOnlyNavDirections(ResourceIds.action_trip_start);
    }
    
    public static NavDirections toTripEnd() {
        return new ActionOnlyNavDirections(ResourceIds.action_trip_end);
    }
    
    public static NavDirections toTripDetails() {
        return new ActionOnlyNavDirections(ResourceIds.action_trip_details);
    }
    
    public static NavDirections toTripSummary() {
        return new ActionOnlyNavDirections(ResourceIds.action_trip_summary);
    }
}
