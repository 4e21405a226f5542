/*
 * Holds the GPS options: low GPS mode is on by default, with an accuracy threshold of 65 and an
 * animated location update threshold of 150.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class GpsSettings extends BaseModel {

    public boolean hasLowGpsMode = true;

    public float lowGpsAccuracyThreshold = 65f;

    public float animatedLocationUpdateThreshold = 150f;
}
