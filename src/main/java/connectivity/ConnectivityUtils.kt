package connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Names the transport of the device's active network for analytics.
 */
object ConnectivityUtils {

    /**
     * "wifi", "cellular", "ethernet" or "other" for the active network; "none" without one.
     */
    @JvmStatic
    fun getConnectionType(connectivityManager: ConnectivityManager): String {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
