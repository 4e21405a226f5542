/*
 * Payroll indicator settings from server configuration; its three URL fields default to empty
 * strings rather than null, and its flags and second counts default to false and zero.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class PayrollIndicator extends BaseModel {
    public boolean enabled;
    public boolean showPayrollInPreshift;
    public int defaultRequestIntervalSeconds;
    public int modalViewAutoCloseTimeoutSeconds;
    public String payrollIndicatorBaseUrl = "";
    public String additionalInformationUrl = "";
    public String imagesBaseUrl = "";
}
