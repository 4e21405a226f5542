/*
 * Shared toggle shape: an enabled flag plus enabled and disabled driver strings, defaulting to off
 * and empty.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class BaseFeatureToggle extends BaseModel {
    public boolean enabled;
    public String enabledDrivers;
    public String disabledDrivers;

    public BaseFeatureToggle(){
        enabled = false;
        enabledDrivers = "";
        disabledDrivers = "";
    }
}
