/*
 * Groups the Google Maps style strings with the heatmap opacity, and each starts as a new
 * instance.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Style extends BaseModel {

    public GoogleMaps googleMaps = new GoogleMaps();
    public Heatmaps heatmaps = new Heatmaps();
}
