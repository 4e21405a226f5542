/*
 * Holds a single float opacity for heatmaps, which is zero unless set.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Heatmaps extends BaseModel {
    public float opacity;
}
