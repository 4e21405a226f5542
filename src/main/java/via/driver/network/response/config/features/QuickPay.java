/*
 * QuickPay toggle, off by default, with a preset default link.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class QuickPay extends BaseModel {
    public boolean enabled;
    public String quickPayLink = "https://earnings-portal.example";
}
