/*
 * In-shift settings: a popup flag, false by default, and an EmptyPlan section created in the
 * constructor.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class InShift extends BaseModel{
    public boolean shiftSwitchPopupEnabled;
    public EmptyPlan emptyPlan;

    public InShift() {
        emptyPlan = new EmptyPlan();
    }
}
