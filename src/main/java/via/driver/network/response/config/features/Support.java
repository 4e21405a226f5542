/*
 * Groups in-ride and email login support settings, each created eagerly so neither starts null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Support extends BaseModel {
    public InRideSupport inRideSupport = new InRideSupport();
    public EmailLoginSupport emailLoginSupport = new EmailLoginSupport();
}
