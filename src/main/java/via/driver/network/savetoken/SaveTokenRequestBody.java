package via.driver.network.savetoken;

import via.driver.general.AppContext;
import via.driver.network.BaseRequestBodyV1;

/**
 * Class that creates the body of the save token request from the tenantId and the token
 */
public class SaveTokenRequestBody extends BaseRequestBodyV1 {
    /**
     * Read from the config adapter when the body is built, so later changes to the driver id are
     * not reflected.
     */
    private String driverId = AppContext.getConfigAdapter().getDriverId();
    private String tenantId;
    private String token;
    private String client_os;

    public SaveTokenRequestBody(String tenantId, String token) {
        this.tenantId = tenantId;
        this.token = token;
        // Fixed value that no constructor argument can override.
        this.client_os = "android";
    }
}
