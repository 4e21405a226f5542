/*
 * Holds the Leanplum options: an enabled flag, an app id that starts empty, and Android-specific
 * settings that hold the app key.
 */
package via.driver.network.response.config.tools.leanplum;

import via.driver.model.BaseModel;

public class Leanplum extends BaseModel {
    public boolean enabled;
    public String appId = "";
    public AndroidLeanplum android = new AndroidLeanplum();
}
