/*
 * Toggle with a URL that defaults to empty; enabled starts false.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class AnonymousRider extends BaseModel {
    public boolean enabled;
    public String anonymousRiderUrl;

    public AnonymousRider() {
        anonymousRiderUrl = "";
    }
}
