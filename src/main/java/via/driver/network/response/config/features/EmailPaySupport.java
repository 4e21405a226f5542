/*
 * Pay-support email settings; enabled stays false, and the address, subject and header start as
 * empty strings.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class EmailPaySupport extends BaseModel {
    public boolean enabled;
    public String emailPaySupportAddress;
    public String emailPaySupportSubject;
    public String emailPaySupportMessageHeader;

    public EmailPaySupport() {
        emailPaySupportAddress = "";
        emailPaySupportSubject = "";
        emailPaySupportMessageHeader = "";
    }
}
