/*
 * Carries the van info sent back after setting a plate; getVanInfo returns it unchanged.
 */
package via.driver.network.response.auth;

import via.driver.model.van.VanInfo;
import via.driver.network.ViaBaseResponse;

public class SetPlateResponse extends ViaBaseResponse {

    private VanInfo vanInfo;

    public VanInfo getVanInfo() {
        return vanInfo;
    }
}
