/*
 * No-show settings; the prompt, reason and timer sections are created in the constructor, and
 * isAvailableOnDropoff starts false.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class NoShow extends BaseModel {
    public Prompt prompt;
    public Reason reason;
    public NoShowTimer noShowTimer;
    public boolean isAvailableOnDropoff;

    public NoShow() {
        prompt = new Prompt();
        reason = new Reason();
        noShowTimer = new NoShowTimer();
    }
}
