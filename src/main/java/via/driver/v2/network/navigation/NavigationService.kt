/*
 * Implements the callback contract on top of the Retrofit interface, with a 20-second timeout, by
 * wrapping each call in an off-route request and handing it to the base client.
 */
package via.driver.v2.network.navigation

import javax.inject.Inject
import javax.inject.Named

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class NavigationService @Inject constructor(
    @Named("liveUrl") url: String
) : BaseNetworkClient<NavigationApi>(url), INavigationApi {
    override fun getTimeoutSeconds() = 20L

    override fun offRouteRequest(
        body: OffRouteRequestBody,
        callback: ViaCallback<OffRouteResponse>
    ) {
        // If service is null, the wrapper receives a null call along with the callback.
        sendRequest(OffRouteRequest(service?.offRouteRequest(body), callback))
    }

}
