/*
 * Response holding the driver's account, tag list and referral code, each read through a plain
 * getter. getAccount reads the field named acct, so the accessor and field names differ.
 */
package via.driver.network.response;

import java.util.List;

import via.driver.model.account.DriverAccount;
import via.driver.network.ViaBaseResponse;

public class GetDriverInfoResponse extends ViaBaseResponse {
    private DriverAccount acct;
    private List<String> driverTags;
    private String driverReferralCode;

    public DriverAccount getAccount() {
        return acct;
    }

    public String getDriverReferralCode() {
        return driverReferralCode;
    }

    public List<String> getDriverTags() {
        return driverTags;
    }
}
