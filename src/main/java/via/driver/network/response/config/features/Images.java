/*
 * Header image URLs, both defaulting to empty strings rather than null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Images extends BaseModel {
    public String headerSkylineUrl;
    public String headerBrandLogoUrl;

    public Images() {
        headerSkylineUrl = "";
        headerBrandLogoUrl = "";
    }
}
