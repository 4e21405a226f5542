/*
 * Maps an SslError to a string resource id that names its error kind for analytics.
 */
package via.driver.analytics.event

import android.net.http.SslError

import androidx.annotation.StringRes

import res.ResourceIds

@StringRes
fun SslError.getPrimaryErrorAnalyticsResId(): Int {
    // Only primaryError is checked, so any other errors on the same SslError are ignored, and any
    // unlisted code falls back to sslOther.
    return when (this.primaryError) {
        SslError.SSL_NOTYETVALID -> ResourceIds.sslNotYetValid
        SslError.SSL_EXPIRED -> ResourceIds.sslExpired
        SslError.SSL_IDMISMATCH -> ResourceIds.sslIdMismatch
        SslError.SSL_UNTRUSTED -> ResourceIds.sslUntrusted
        SslError.SSL_DATE_INVALID -> ResourceIds.sslDateInvalid
        SslError.SSL_INVALID -> ResourceIds.sslInvalid
        else -> ResourceIds.sslOther
    }
}
