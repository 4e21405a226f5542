/*
 * Prompt settings where the nested reprompt object starts non-null and calling the rider defaults
 * to true.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Prompt  extends BaseModel {
    public boolean oneRider;
    public long timeToTriggerMilli;
    public Reprompt reprompt = new Reprompt();
    public boolean multipleRiders;
    public boolean callRider = true;
}
