/*
 * Static phone helpers that start a call or open the dialer for a number, and check that the
 * device has telephony and a ready SIM.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import timber.log.Timber;

import via.driver.general.AppContext;

public class PhoneUtils {

    public static void startDialer(Activity activity, String number, final CallAction callAction) {
        // ACTION_CALL places the call directly and needs call permission. A SecurityException or a
        // missing dialer app is only logged.
        String action = (callAction == CallAction.Call) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;

        Intent callIntent = new Intent(action);
        callIntent.setData(Uri.parse("tel:" + number));

        try {
            activity.startActivity(callIntent);

        } catch (SecurityException | ActivityNotFoundException e) {
            Timber.d(e);
        }
    }

    public static boolean isPhoneReady() {
        final TelephonyManager telephonyManager =
                (TelephonyManager) AppContext.getApp().getSystemService(
                        AppContext.getApp().TELEPHONY_SERVICE);

        // True only when the device has a phone radio and the SIM is ready, so a device without
        // telephony, or with an absent or locked SIM, gives false.
        final boolean isPhoneTypeExisting = (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
        final boolean isSIMCardExisting = (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);

        return (isPhoneTypeExisting && isSIMCardExisting);

    }

    public enum CallAction {
        Dial, Call
    }
}
