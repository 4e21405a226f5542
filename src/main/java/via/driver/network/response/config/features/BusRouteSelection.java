/*
 * Route selection flags, all false by default, plus a beepNoRouteSelected section created in the
 * constructor so it starts non-null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class BusRouteSelection extends BaseModel {
    public boolean enabled;
    public boolean showRouteNumber;
    public boolean showEndRoute;
    public BeepNoRouteSelected beepNoRouteSelected;

    public BusRouteSelection() {
        beepNoRouteSelected = new BeepNoRouteSelected();
    }
}
