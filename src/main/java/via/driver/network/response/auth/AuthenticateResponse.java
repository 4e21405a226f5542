/*
 * Carries the identity returned on authentication; getWhoAmI returns the field stored as
 * myIdentity.
 */
package via.driver.network.response.auth;

import via.driver.model.auth.WhoAmI;
import via.driver.network.ViaBaseResponse;

public class AuthenticateResponse extends ViaBaseResponse {
    private WhoAmI myIdentity;

    public WhoAmI getWhoAmI() {
        return myIdentity;
    }
}
