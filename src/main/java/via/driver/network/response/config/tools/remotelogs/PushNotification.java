/*
 * Holds push notification settings as five public string fields on a BaseModel subclass, with no
 * logic of its own.
 */
package via.driver.network.response.config.tools.remotelogs;

import via.driver.model.BaseModel;

public class PushNotification extends BaseModel {
    public String  leanplumGoogleServicesProjectId;
    public String  leanplumGoogleServicesApiKey;
    /**
     * The three application id fields differ only by suffix, and nothing in this class chooses
     * which one is used.
     */
    public String  leanplumGoogleServicesApplicationIdDebug;
    public String  leanplumGoogleServicesApplicationIdViavan;
    public String  leanplumGoogleServicesApplicationIdRelease;
}
