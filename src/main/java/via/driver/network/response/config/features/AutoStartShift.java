/*
 * A single enabled flag with no constructor, so it starts false.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class AutoStartShift extends BaseModel {
    public boolean enabled;
}
