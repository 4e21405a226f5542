/*
 * Contract for sending one analytics event body, with the outcome delivered to a ViaCallback.
 */
package via.driver.network.viaanalytics;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

public interface IViaAnalyticsApi {
    void sendEvent(SendViaEventRequestBody sendViaEventRequestBody, ViaCallback<ViaBaseResponse> viaCallback);
}
