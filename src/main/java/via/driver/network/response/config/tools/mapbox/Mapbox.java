/*
 * Holds the Mapbox style URLs for the day and night map themes, and each keeps its preset mapbox
 * style address until it is replaced.
 */
package via.driver.network.response.config.tools.mapbox;

import via.driver.model.BaseModel;

public class Mapbox extends BaseModel {
    public String dayStyleUrl = "mapbox://styles/example-account/DAY_STYLE_ID";
    public String nightStyleUrl = "mapbox://styles/example-account/NIGHT_STYLE_ID";
}
