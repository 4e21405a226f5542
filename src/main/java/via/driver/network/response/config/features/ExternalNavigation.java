/*
 * External navigation settings. autoStartEnabled and stopIfDestinationChanged default to true,
 * while the other flag, the distance and the duration start at false and 0.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class ExternalNavigation extends BaseModel {
    public boolean wazeEnabled;
    public boolean autoStartEnabled;
    public int distanceThresholdToReturnToAppInMeters;
    public int autoStartDurationMilis;
    public boolean stopIfDestinationChanged;

    public ExternalNavigation() {
        autoStartEnabled = true;
        stopIfDestinationChanged = true;
    }
}
