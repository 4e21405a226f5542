/*
 * Instruction settings; thresholds start at 0 and aggregation off, and routeUpdatedIndication is
 * created in the constructor so it starts non-null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Instructions extends BaseModel{
    public boolean enableAggregatedInstructions;
    public int metersThreshold;
    public int feetThreshold;
    public RouteUpdatedIndication routeUpdatedIndication;

    public Instructions() {
        routeUpdatedIndication = new RouteUpdatedIndication();
    }
}
