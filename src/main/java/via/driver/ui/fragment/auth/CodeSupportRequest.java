/*
 * Builds a plain-text support message about the driver and device: city id, driver id, the
 * authenticator's user id as the phone number, email, mobile carrier, OS and app version, one
 * "Label: value" line each.
 */
package via.driver.ui.fragment.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import common.CarrierUtils;

import via.driver.general.AppContext;

public class CodeSupportRequest {

    private String supportMessage;

    public CodeSupportRequest() {
        String driverId = AppContext.getConfigAdapter().getDriverId();
        long cityId = AppContext.getConfigAdapter().getCityId();
        String phoneNumber = AuthenticationManager.getInstance().getConfigAuthenticator().getUserId();
        String email = AppContext.getConfigAdapter().getEmail();
        // Starts empty so the message still builds when the carrier lookup fails.
        String carrier = "";

        // Any exception from the telephony service or the carrier lookup is swallowed, leaving the
        // carrier line empty.
        try {
            carrier = CarrierUtils.getCarrierName((TelephonyManager) AppContext.getApp().getSystemService(Context.TELEPHONY_SERVICE));
        } catch (Exception ignored) {
        }

        // Lines are separated by "\n" after a fixed header, and the city id is a long printed in
        // decimal.
        final String deviceInfo = "New Code Support Request" + "\nCity Id: " + cityId +
                "\ndriver Id: " + driverId + "\nPhone Number: " + phoneNumber + "\nEmail: " + email
                + "\nCarrier: " + carrier + "\nOS: Android" +
                "\nApp Version: 9.31.0";

        supportMessage = deviceInfo;
    }
}
