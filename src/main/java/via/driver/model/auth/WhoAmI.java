/*
 * Identifies the session owner: account type, id and auth token.
 */
package via.driver.model.auth;

import via.driver.model.BaseModel;

public class WhoAmI extends BaseModel {

    @Deprecated
    private int accountType;
    private int acctType; // 0 - Rider, 1 - Driver (AccountType.DRIVER)
    private Long id; // Driver or Rider Id
    private String authToken;

    /**
     * Reads other's deprecated accountType into the current acctType field, so a legacy object
     * becomes one whose getAcctType works; other must be non-null.
     */
    @Deprecated
    public WhoAmI(WhoAmI other) {
        this.acctType = other.accountType;
        this.id = other.id;
        this.authToken = other.authToken;
    }

    @Deprecated
    public int getAccountTypeLegacy() {
        return accountType;
    }

    public int getAcctType() {
        return acctType;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Long getId() {
        return id;
    }

}
