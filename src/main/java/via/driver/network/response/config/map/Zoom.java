/*
 * Keeps the zoom levels in private fields with fixed defaults: 16 and 18 for regular 2D and 3D, 20
 * and 21 for the 2D and 3D maximums, and 16 when arriving at a stop point. Nothing in the class
 * writes these fields after construction, and each deprecated getter returns one field unchanged.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Zoom extends BaseModel {

    private float regular_2d = 16f;

    private float regular_3d = 18f;

    private float max_2d = 20f;

    private float max_3d = 21f;

    private float stopPointArrived = 16f;

    @Deprecated
    public float getMax2d() {
        return max_2d;
    }

    @Deprecated
    public float getMax3d() {
        return max_3d;
    }

    @Deprecated
    public float getRegular2d() {
        return regular_2d;
    }

    @Deprecated
    public float getRegular3d() {
        return regular_3d;
    }

    @Deprecated
    public float getStopPointArrived() {
        return stopPointArrived;
    }
}
