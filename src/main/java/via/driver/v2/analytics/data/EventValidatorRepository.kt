/*
 * Runs the analytics validator's events-error request on the IO dispatcher and passes the given
 * callback through to it.
 */
package via.driver.v2.analytics.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import via.driver.general.ViaDriverApp
import via.driver.network.ViaCallback

class EventValidatorRepository {

    suspend fun getEventsError(callback: ViaCallback<EventsErrorsResponse>) = withContext(Dispatchers.IO) {
        ViaDriverApp.getNetworkManager().analyticsValidator().getEventsError(callback)
    }

}
