/*
 * Holds the login email and password; unlike most bodies here, it passes no ExtraReqField values
 * to its base.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class AuthenticateRequestBody extends BaseRequestBodyV1 {

    private String email;
    private String password;

    public AuthenticateRequestBody(String email, String password) {
        super();
        this.email = email;
        this.password = password;
    }
}
