package common;

import android.telephony.TelephonyManager;

/**
 * The mobile network the device is on, as reported to analytics and support requests.
 */
public final class CarrierUtils {
    private CarrierUtils() {
    }

    /**
     * The operator name of the registered network; empty when there is none (no SIM, airplane
     * mode).
     */
    public static String getCarrierName(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperatorName();
    }
}
