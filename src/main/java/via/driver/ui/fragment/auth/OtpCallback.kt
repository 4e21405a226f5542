/*
 * Lets SmsBroadcastReceiver hand over the one-time code it extracts from an SMS.
 */
package via.driver.ui.fragment.auth

interface OtpCallback {
    fun onOtpReceived(otp: String)
}
