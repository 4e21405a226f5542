/*
 * Admin toggles, all off by default, with an empty driver string.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class AdminSettings extends BaseModel {
    public String enabledDrivers;
    public boolean phoneNumberLockingEnabled;
    public boolean licensePlateLockingEnabled;

    public AdminSettings() {
        enabledDrivers = "";
        phoneNumberLockingEnabled = false;
        licensePlateLockingEnabled = false;
    }

    /**
     * True when either locking flag is set. enabledDrivers plays no part, so two false flags give
     * false.
     */
    public boolean isAnySettingAvailable() {
        return phoneNumberLockingEnabled || licensePlateLockingEnabled;
    }
}
