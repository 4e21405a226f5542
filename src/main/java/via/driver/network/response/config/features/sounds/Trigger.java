/*
 * Holds four integer thresholds for turn announcements: advanced trigger minimum and maximum
 * distance, an estimated time, and an immediate trigger distance, all zero unless set.
 */
package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

public class Trigger extends BaseModel {

    public int turnAdvancedTriggerMinDistance;

    public int turnAdvancedTriggerMaxDistance;

    public int turnAdvancedTriggerEstimatedTime;

    public int turnImmediateTriggerDistance;
}
