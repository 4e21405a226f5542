/*
 * Runs the van queues info call, typed to GetVanQueuesInfoResponse, through ViaBaseRequest with
 * its callback; failures are wrapped in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;

public class GetVanQueuesInfoRequest extends ViaBaseRequest<GetVanQueuesInfoResponse, ViaError> {

    public GetVanQueuesInfoRequest(Call<GetVanQueuesInfoResponse> call, ViaCallback<GetVanQueuesInfoResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
