package via.driver.analytics.event

import android.net.http.SslError
import via.driver.R

/**
 * The analytics text of the primary error of an SSL failure in a web view.
 */
fun getPrimaryErrorAnalyticsResId(error: SslError): Int = when (error.primaryError) {
    SslError.SSL_NOTYETVALID -> R.string.sslNotYetValid
    SslError.SSL_EXPIRED -> R.string.sslExpired
    SslError.SSL_IDMISMATCH -> R.string.sslIdMismatch
    SslError.SSL_UNTRUSTED -> R.string.sslUntrusted
    SslError.SSL_DATE_INVALID -> R.string.sslDateInvalid
    SslError.SSL_INVALID -> R.string.sslInvalid
    else -> R.string.sslOther
}
