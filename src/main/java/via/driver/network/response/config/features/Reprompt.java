/*
 * Reprompt toggle and trigger time, defaulting to false and zero.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Reprompt extends BaseModel {
    public boolean enabledReprompt;
    public long timeToTriggerMilli;
}
