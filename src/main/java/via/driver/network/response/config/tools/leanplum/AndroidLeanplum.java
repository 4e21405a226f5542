/*
 * Holds the Android app key for Leanplum, which is empty by default.
 */
package via.driver.network.response.config.tools.leanplum;

import via.driver.model.BaseModel;

public class AndroidLeanplum extends BaseModel {
    public String appKey = "";
}
