/*
 * Shift start payload that adds VAN_ID and WHO_ASKING to a location observation, a requested shift
 * mode and the admin phone number from UserSettings.
 */
package via.driver.network.via;

import app.settings.UserSettings;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;

public class StartShiftRequestBody extends BaseRequestBodyV1
{
    private LocationObservation location;
    @SuppressWarnings("unused")
    private int                 supportFlex;
    @SuppressWarnings("unused")
    private Integer             shiftMode;

    private String              devicePhoneNumber;

    public StartShiftRequestBody(LocationObservation locationObservation, Integer shiftMode) {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
        location = locationObservation;
        // This constructor always sends supportFlex as 1.
        supportFlex = 1;
        // The shift mode is boxed, so a null mode is stored as null.
        this.shiftMode = shiftMode;

        // Read from UserSettings once at construction, so later settings changes do not reach an
        // existing body.
        devicePhoneNumber = UserSettings.getInstance().getAdminPhoneNumber();
    }
}
