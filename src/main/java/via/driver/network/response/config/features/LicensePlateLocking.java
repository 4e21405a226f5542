/*
 * A locking flag and a plate string with no constructor, so the string starts null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class LicensePlateLocking extends BaseModel {
    public boolean enabled;
    public String constantPlateLocking;
}
