/*
 * Adds rocket range options on top of BaseFeatureToggle: two pin counts that are zero by default,
 * and a base color string and a base URL string that both start empty.
 */
package via.driver.network.response.config.map;

import via.driver.network.response.config.features.BaseFeatureToggle;

public class RocketRanges extends BaseFeatureToggle {

    public int maxNumberOfHighestPinsShown = 0;
    public String colorBase = "";
    public int numberOfHighestPinsShown = 0;
    public String rocketRangesBaseUrl = "";

}
