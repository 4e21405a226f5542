/*
 * Runs the at-stop-point call through ViaBaseOfflineRequest, which also receives an offline
 * client, and lets each instance decide what isOfflineCompatible reports. Failures are wrapped in
 * plain ViaError objects, and the result type is the generic ViaBaseResponse.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.ViaBaseOfflineRequest;

/**
 * Request class, handles the At stop point request logic.
 */
public class AtStopPointRequest extends ViaBaseOfflineRequest<ViaBaseResponse, ViaError> {

    /**
     * Set once from the constructor's shouldHandleIfRequestFailed argument and never changed
     * afterwards, so two instances of this class can report different offline compatibility.
     */
    protected boolean mShouldHandleIfOffline;

    public AtStopPointRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback, BaseOfflineClient offlineClient, boolean shouldHandleIfRequestFailed) {
        super(call, viaCallback, offlineClient);
        this.mShouldHandleIfOffline = shouldHandleIfRequestFailed;
    }

    @Override
    public boolean isOfflineCompatible() {
        return mShouldHandleIfOffline;
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
