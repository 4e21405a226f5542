/*
 * Pickup task update request on ViaBaseOfflineRequest with a BaseOfflineClient. Its constructor
 * has no public modifier, so only code in this package can create it.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.ViaBaseOfflineRequest;

public class UpdatePickUpTaskRequest extends ViaBaseOfflineRequest<ViaBaseResponse, ViaError> {

    UpdatePickUpTaskRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> callback, BaseOfflineClient offlineClient) {
        super(call, callback, offlineClient);
    }

    /**
     * Every failure throwable becomes a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
