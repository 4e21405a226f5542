/*
 * Carries a van's plate number, given at construction, with a van id and a visual id that have no
 * setters in this class.
 */
package via.driver.model.van;

import via.driver.model.BaseModel;

public class VanInfo extends BaseModel {
    private String plateNumber;
    private Long vanId;
    private int vanVisualId;

    public VanInfo(String plateNumber){
        this.plateNumber = plateNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public Long getVanId() {
        return vanId;
    }

    public int getVanVisualId() {
        return vanVisualId;
    }
}
