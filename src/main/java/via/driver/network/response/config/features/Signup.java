/*
 * Holds the signup link from configuration, empty by default.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Signup extends BaseModel {
    public String signupLink = "";

}
