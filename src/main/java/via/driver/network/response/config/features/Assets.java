/*
 * Wraps an Images section, created in the constructor so it starts non-null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Assets extends BaseModel {
    public Images images;

    public Assets() {
        images = new Images();
    }
}
