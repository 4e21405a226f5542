/*
 * Call-rider settings, enabled by default, with direct calling off and advance and auto
 * sub-settings created eagerly.
 */
package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

public class CallRider extends BaseModel {
    public boolean enabled = true;
    public boolean isDirectCall = false;
    public boolean isAvailableOnDropoff;
    public Advance advance = new Advance();
    public Auto auto = new Auto();
}
