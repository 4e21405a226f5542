/*
 * Route-updated indication, on by default, with a default duration of 3 seconds.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class RouteUpdatedIndication extends BaseModel {
    public boolean enabled = true;
    public long durationInSeconds = 3;
}
