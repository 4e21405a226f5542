package via.driver.model.auth;

/**
 * Description: Holds types of accounts
 */
public interface AccountType {
    /**
     * Same codes as the acctType comment in WhoAmI: 0 rider, 1 driver.
     */
    int RIDER = 0;
    int DRIVER = 1;
}
