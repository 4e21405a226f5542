/*
 * Holds the tilt angle for the 3D map view, which is zero unless set.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class View3d extends BaseModel {
    public float tiltAngle;
}
