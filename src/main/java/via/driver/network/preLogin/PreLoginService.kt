/*
 * Client for the DRM id lookup that needs no service authentication. getDriverDrmId builds the URL
 * when the request is made, reading the city config each time. It then wraps the Retrofit call in
 * a GetDriverDrmIdRequest and passes it to sendRequest.
 */
package via.driver.network.preLogin

import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback
import via.driver.v2.network.account.GetDriverDrmIdRequest
import via.driver.v2.network.account.GetDriverDrmIdResponse

class PreLoginService(baseUrl: String) : BaseNetworkClient<PreLoginApi>(baseUrl), IPreLoginApi {

    override fun isServiceAuthenticationNeeded() = false

    private fun getUrl(): String {
        val cityConfig = ViaDriverApp.getConfigStore().getCityConfig()

        // V2 cities append the segment to the client's base URL. Other cities use the driver
        // gateway URL, so a gateway of "gw" becomes "gw/id".
        return when (cityConfig.isV2) {
            true -> "${getBaseUrl()}${PreLoginApi.DRIVER_DRM_ID}"
            false -> {
                val driverGatewayBaseUrl = cityConfig.base.driverGatewayBaseUrl

                // A null or empty gateway URL is logged and falls back to the base URL instead of
                // failing.
                if (driverGatewayBaseUrl.isNullOrEmpty()) {
                    Timber.e("Should use DRM GW url, but it's empty, so using base url")
                    return "${getBaseUrl()}${PreLoginApi.DRIVER_DRM_ID}"
                }

                val validDrmGWUrl = getValidDrmGwUrl(driverGatewayBaseUrl)
                "$validDrmGWUrl${PreLoginApi.DRIVER_DRM_ID}"
            }
        }
    }

    /**
     * Adds a trailing slash only when one is missing, so "gw/" stays "gw/" rather than becoming
     * "gw//".
     */
    private fun getValidDrmGwUrl(drmGwUrl: String) = when (drmGwUrl.endsWith("/")) {
        true -> drmGwUrl
        false -> "$drmGwUrl/"
    }

    override fun getDriverDrmId(
        cityId: String,
        tenantId: String,
        identifier: String,
        callback: ViaCallback<GetDriverDrmIdResponse>
    ) {
        sendRequest(
            GetDriverDrmIdRequest(
                service?.getDriverDrmId(getUrl(), tenantId, cityId, identifier),
                callback
            )
        )
    }
}
