/*
 * Holds the default phone code from configuration, an empty string by default.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class PhoneNumbers  extends BaseModel {
    public String defaultPhoneCode = "";
}
