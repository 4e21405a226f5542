/*
 * Wraps the account's DriverInfo and prints as that info when present, otherwise through
 * BaseModel's reflection output.
 */
package via.driver.model.account;

import via.driver.model.BaseModel;
import via.driver.model.driver.DriverInfo;

/**
 * Description: Contains the driver info (id, name, ...) for account
 */
public class DriverAccount extends BaseModel {

    private DriverInfo driverInfo;

    /**
     * Copies other's info through DriverInfo's own copy constructor; when other has none,
     * driverInfo stays null.
     */
    @Deprecated
    public DriverAccount(DriverAccount other) {
        if (other.getDriverInfo() != null) {
            driverInfo = new DriverInfo(other.getDriverInfo());
        }
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    @Override
    public String toString() {
        if (driverInfo != null) {
            return driverInfo.toString();
        } else return super.toString();
    }
}
