/*
 * Plate selection payload: the base adds only WHO_ASKING, and the chosen plate is held in
 * plateNumber.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class SetPlateRequestBody extends BaseRequestBodyV1 {

    @SuppressWarnings("unused")
    private String                             plateNumber;

    public SetPlateRequestBody(String plateNumber) {
        super(ExtraReqField.WHO_ASKING);
        this.plateNumber = plateNumber;
    }
}
