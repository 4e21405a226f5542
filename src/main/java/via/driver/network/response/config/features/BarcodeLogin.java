/*
 * Barcode login settings; cameraType is a String defaulting to empty, not the CAMERA_TYPE enum.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class BarcodeLogin extends BaseModel{
    public String cameraType;
    public boolean allowManualEntryOfUsername;

    public BarcodeLogin() {
        cameraType = "";
    }

    public enum CAMERA_TYPE {
        FRONT, BACK
    }
}
