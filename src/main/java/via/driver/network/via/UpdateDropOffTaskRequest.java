/*
 * Drop-off task update request built on ViaBaseOfflineRequest, so it also takes a
 * BaseOfflineClient, unlike the plain ViaBaseRequest subclasses; it adds only the ViaError
 * conversion.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.ViaBaseOfflineRequest;

public class UpdateDropOffTaskRequest extends ViaBaseOfflineRequest<ViaBaseResponse, ViaError> {

    public UpdateDropOffTaskRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> callback, BaseOfflineClient offlineClient) {
        super(call, callback, offlineClient);
    }

    /**
     * Wraps any failure throwable in a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
