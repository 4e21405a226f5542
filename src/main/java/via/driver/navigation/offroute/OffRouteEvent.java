/*
 * Immutable pairing of an off-route state with an int distance, both fixed in the constructor; the
 * enum separates off route, on route and unsnapped.
 */
package via.driver.navigation.offroute;

import via.driver.model.BaseModel;

public class OffRouteEvent extends BaseModel {

    private OffRouteState state;
    private int distance;

    public OffRouteEvent(OffRouteState state, int distance) {
        this.state = state;
        this.distance = distance;
    }

    public OffRouteState getState() {
        return state;
    }

    public int getDistance() {
        return distance;
    }

    public enum OffRouteState {
        OFF_ROUTE, ON_ROUTE, UNSNAPPED
    }
}
