/*
 * Reacts to SMS Retriever broadcasts. On success it pulls the first six-digit code from the
 * message, passes it to otpListener and records an sms_retrieved analytics event; on timeout it
 * records cancelled_after_timeout. Other actions and status codes are ignored. The owner must set
 * otpListener before a message arrives, or the code is dropped.
 */
package via.driver.ui.fragment.auth

import app.common.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern
import via.driver.analytics.event.LoginAutoFillSmsRetrieverStatusChanged
import via.driver.analytics.event.SmsRetrieverStatus

// BroadcastReceiver to wait for SMS messages. Handles Intents with
// SmsRetriever.SMS_RETRIEVED_ACTION.
class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Auto filled OTP listener.
     */
    var otpListener: OtpCallback? = null

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val messageContent = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // Extract one-time code from the message and pass it to the listener.
                    val oneTimeCode = extractOneTimeCode(messageContent)
                    // A message without a six-digit run reaches neither the listener nor
                    // analytics; analytics is dispatched even when otpListener is null.
                    if (oneTimeCode != null) {
                        otpListener?.onOtpReceived(oneTimeCode)

                        // Dispatch analytics event.
                        AnalyticsTracker.getInstance().dispatchEvent(
                            LoginAutoFillSmsRetrieverStatusChanged(
                                status = SmsRetrieverStatus.sms_retrieved
                            )
                        )
                    }
                }
                // Timeout only reports analytics; the listener is not called.
                CommonStatusCodes.TIMEOUT -> {
                    AnalyticsTracker.getInstance().dispatchEvent(
                        LoginAutoFillSmsRetrieverStatusChanged(
                            status = SmsRetrieverStatus.cancelled_after_timeout
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns the first six consecutive digits anywhere in the text, with no word boundaries:
     * "Code 1234567" yields "123456", while "12345" yields null.
     */
    private fun extractOneTimeCode(messageContent: String?): String? {
        if (messageContent == null) return null
        val pattern = Pattern.compile("\\d{6}")
        val matcher = pattern.matcher(messageContent)
        return if (matcher.find()) matcher.group() else null
    }
}
