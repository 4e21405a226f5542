/*
 * Holds two map style strings, one for day mode and one for night mode, both empty by default.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class GoogleMaps extends BaseModel {
    public String dayMode = "";
    public String nightMode = "";
}
