/*
 * Sends a route request through ViaBaseRequest. When the request fails, it also passes the saved
 * OfflineRequestData to ViaOfflineClient, after the inherited error handling has run.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.offline.ViaOfflineClient;
import via.driver.network.response.RouteResponse;

public class RouteRequest extends ViaBaseRequest<RouteResponse, ViaError> {

    private ViaOfflineClient mOfflineClient;
    /**
     * When this is non-null, mOfflineClient must be non-null too, because onError calls it without
     * checking it.
     */
    private OfflineRequestData mOfflineRequestData;

    public RouteRequest(Call<RouteResponse> call, ViaCallback<RouteResponse> callback, ViaOfflineClient offlineClient,
                 OfflineRequestData offlineRequestData) {
        super(call, callback);
        mOfflineClient = offlineClient;
        mOfflineRequestData = offlineRequestData;
    }


    @Override
    protected void onError(BaseError error, String body){
        // Inherited error handling runs first, then the offline hand-off, so both happen for every
        // failure that has data.
        super.onError(error, body);

        // On failure, hand the request over to the offline client
        if (mOfflineRequestData != null) {
            mOfflineClient.handleRequest(mOfflineRequestData);
        }
    }

    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
