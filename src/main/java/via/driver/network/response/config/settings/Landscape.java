/*
 * Adds landscape options on top of BaseFeatureToggle: a force flag and landscape settings by
 * device model, which start as a new instance.
 */
package via.driver.network.response.config.settings;

import via.driver.network.response.config.features.BaseFeatureToggle;

public class Landscape extends BaseFeatureToggle {
    public boolean force;
    public ForceLandscapeByDeviceModels forceLandscapeByDeviceModels = new ForceLandscapeByDeviceModels();
}
