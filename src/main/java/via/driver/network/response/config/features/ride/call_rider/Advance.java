/*
 * Advance call settings: an enabled flag and a maximum distance, zero by default.
 */
package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

public class Advance extends BaseModel {
    public boolean enabled;
    public float maxDistanceForCallM;
}
