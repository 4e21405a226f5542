/*
 * Connects the van queue area polygons call, typed to GetVanQueueAreaPolygonsResponse, with its
 * callback through ViaBaseRequest, and converts each failure Throwable into a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;

public class GetVanQueueAreaPolygonsRequest extends ViaBaseRequest<GetVanQueueAreaPolygonsResponse, ViaError> {

    public GetVanQueueAreaPolygonsRequest(Call<GetVanQueueAreaPolygonsResponse> call, ViaCallback<GetVanQueueAreaPolygonsResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
