/*
 * Language selection toggles; unlike most sections here, both flags default to true rather than
 * false.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class ApplicationLanguage extends BaseModel {
    public boolean enabled;
    public boolean enabledFromLogin;

    public ApplicationLanguage() {
        enabled = true;
        enabledFromLogin = true;
    }
}
