/*
 * Account page toggle whose URL defaults to a fixed non-empty address; enabled starts false.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class DriverAccount extends BaseModel {
    public boolean enabled;
    public String driverAccountUrl;

    public DriverAccount() {
        driverAccountUrl = "https://account.example/";
    }
}
