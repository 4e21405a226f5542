/*
 * Support email settings for other issues; all text fields start empty and enabled stays false
 * until assigned.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class EmailOtherIssuesSupport extends BaseModel {
    public boolean enabled;
    public String emailOtherSupportAddress;
    public String emailOtherSupportSubject;
    public String emailOtherSupportMessageHeader;

    public EmailOtherIssuesSupport() {
        emailOtherSupportAddress = "";
        emailOtherSupportSubject = "";
        emailOtherSupportMessageHeader = "";
    }
}
