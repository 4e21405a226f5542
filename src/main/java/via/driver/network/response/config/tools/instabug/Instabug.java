/*
 * Holds the Instabug switches: overall enable, attaching a screenshot to reports, and a screenshot
 * trigger, all false unless set.
 */
package via.driver.network.response.config.tools.instabug;

import via.driver.model.BaseModel;

public class Instabug extends BaseModel {
    public boolean enabled;
    public boolean addScreenshotToReport;
    public boolean screenshotTriggerEnabled;
}
