/*
 * Login-support email settings. enabled defaults to true here, while the address, subject and
 * header start empty.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class EmailLoginSupport extends BaseModel {
    public boolean enabled;
    public String emailLoginSupportAddress;
    public String emailLoginSupportSubject;
    public String emailLoginSupportMessageHeader;

    public EmailLoginSupport() {
        enabled = true;
        emailLoginSupportAddress = "";
        emailLoginSupportSubject = "";
        emailLoginSupportMessageHeader = "";
    }
}
