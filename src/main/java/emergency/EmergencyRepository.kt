/*
 * Sends the given location, which may be null, through the network manager's notification
 * publish-event request. The caller's callback is passed straight through, so results arrive in
 * its onSuccess or onError.
 */
package emergency

import android.location.Location
import via.driver.general.ViaDriverApp
import via.driver.network.ViaCallback
import via.driver.network.notification.PublishEventRequestBody
import via.driver.network.notification.PublishEventResponse

class EmergencyRepository {
    fun publishLocation(location: Location?, callback: ViaCallback<PublishEventResponse>) {
        ViaDriverApp.getNetworkManager().notification().publishEventRequest(PublishEventRequestBody(location),
            callback)
    }
}
