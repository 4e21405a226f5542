/*
 * Pairs the zoom levels with the 3D view settings.
 */
package via.driver.network.response.config.map;

import com.google.gson.annotations.SerializedName;

import via.driver.model.BaseModel;

public class Settings extends BaseModel {
    public Zoom zoom = new Zoom();
    /**
     * Gson reads the JSON key "3d" into this field, because a Java field name cannot start with a
     * digit.
     */
    @SerializedName("3d")
    public View3d view_3d = new View3d();
}
