/*
 * Holds the default map view settings: a 2D north-lock flag that is off by default, and a default
 * view name that starts empty.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class UserSettings extends BaseModel {

    public boolean default_2dLockOnNorth;

    public String defaultView = "";
}
