package via.driver.network.offline;

import timber.log.Timber;

import via.driver.model.error.RequestNotPermittedWhileOffline;
import via.driver.network.BaseNetworkClient;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.via.BulkOperationsRequest;
import via.driver.v2.network.plan.OfflineBulkUpdateRequest;

/**
 * Base class to support offline work of the client. The implementation of the client will have all
 * methods and offline support done for him. To send requests use sendRequest method.
 */
public abstract class BaseOfflineNetworkClient<T> extends BaseNetworkClient<T> implements IOfflineBulkHandler {

    protected BaseOfflineClient mBaseOfflineClient;

    public BaseOfflineNetworkClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void initService() {
        // mBaseOfflineClient is set only here, so sendRequest before initService would dereference
        // null.
        super.initService();
        mBaseOfflineClient = getBaseOfflineClient();
    }

    protected abstract BaseOfflineClient getBaseOfflineClient();

    @Override
    protected void sendRequest(ViaBaseRequest request) {
        // While anything is queued, non-bulk requests are kept off the server, so they cannot
        // overtake queued updates.
        if (canSendServerRequest(request)) {
            request.send(isServiceAuthenticationNeeded());
        } else if (request.isOfflineCompatible()) {
            // Queued and answered locally with a built response.
            mBaseOfflineClient.handleOfflineRequest(request, false);
        } else {
            //  if called without connectivity but can not be in offline mode, return network error as reason
            request.getCallback().onError(request.getError(new RequestNotPermittedWhileOffline()));
        }
    }

    /**
     * Method to determine the action that should be performed according to custom logic.
     * @param request to send
     * @return if the request should be sent to the server
     */
    private boolean canSendServerRequest(ViaBaseRequest request){
        boolean forbidNonBulkRequests = mBaseOfflineClient.hasOfflineQueue();

        boolean canSend = true;

        // Bulk requests carry the queued work, so they must pass while the queue is non-empty or
        // it would never drain.
        boolean isBulkRequest = (request instanceof BulkOperationsRequest || request instanceof OfflineBulkUpdateRequest);

        if (forbidNonBulkRequests && !isBulkRequest) {
            Timber.tag("CognitoFlow").d("Don't send request to server - already has offline queue");
            canSend = false;
        }

        return canSend;
    }
}
