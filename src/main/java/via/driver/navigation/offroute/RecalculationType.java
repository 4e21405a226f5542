/*
 * Lists the route recalculation kinds, each tied to a string resource id that getOffRouteStringId
 * returns for display.
 */
package via.driver.navigation.offroute;

import app.res.ResourceIds2;

public enum RecalculationType {
    REROUTING(ResourceIds2.rerouting),
    CALCULATING_ROUTE(ResourceIds2.calculating_route);


    int offRouteStringId;

    RecalculationType(int offRouteStringId) {
        this.offRouteStringId = offRouteStringId;
    }

    public int getOffRouteStringId() {
        return offRouteStringId;
    }
}
