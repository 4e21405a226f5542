package via.driver.network.offline;

import events.GetRouteAfterBulkEvent;

import android.os.Handler;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.network.BaseError;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Base client class for offline calls which has to call multiple network calls in a batch to the
 * server and keep it offline if there is no connectivity.
 */
public abstract class BaseOfflineClient implements ViaOfflineQueue.AppConnectivityStatusChangeListener {

    /**
     * Interval between release attempts while the queue stays non-empty.
     */
    private static final long RELEASE_QUEUE_RETRY_DELAY = TimeUnit.SECONDS.toMillis(10);

    protected IOfflineBulkHandler mListener;

    private ViaOfflineQueue mQueue;

    private Handler mReleaseQueueHandler;

    private boolean mIsBulkRequestInProgress;
    private long mLastBulkRequestSentMillis;

    /**
     * Registers for status changes so the first queued request starts the release loop.
     */
    public BaseOfflineClient(IOfflineBulkHandler bulkHandler) {
        mQueue = new ViaOfflineQueue();
        mQueue.registerForChanges(this);
        mListener = bulkHandler;
    }

    /**
     * Reposts itself every 10 s until the queue reports EMPTY; a tick sends nothing while a recent
     * bulk request is still pending.
     */
    private Runnable releaseQueueRunnable = new Runnable() {
        @Override
        public void run() {
            ViaOfflineQueue queue = mQueue;
            OfflineQueueStatus status = queue.getStatus();
            if (status == OfflineQueueStatus.NOT_EMPTY) {
                releaseQueue();
                mReleaseQueueHandler.postDelayed(this, RELEASE_QUEUE_RETRY_DELAY);
            }
        }
    };

    /**
     * The timestamp lets a bulk request that never got a response be resent after one minute.
     */
    private void onBulkRequestSent() {
        mIsBulkRequestInProgress = true;
        mLastBulkRequestSentMillis = System.currentTimeMillis();
    }

    private void onBulkResponse() {
        mIsBulkRequestInProgress = false;
    }

    private void releaseOfflineQueue() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        mReleaseQueueHandler = new Handler();
        mReleaseQueueHandler.post(releaseQueueRunnable);
    }

    private void releaseQueue() {
        if(isBulkRequestCanBeInvoked()) {
            onBulkRequestSent();
            // The whole queue list is handed over; the sent requests are removed only on success,
            // so after an error the same batch is resent on a later tick.
            final HashSet<OfflineRequestData> sent = new HashSet<>(mQueue.getViaOfflineQueue().keySet());
            mListener.onReleaseQueue(mQueue.getViaOfflineQueue(), new ViaCallback<ViaBaseResponse>() {

                @Override
                public void onSuccess(ViaBaseResponse viaBaseResponse) {
                    onBulkResponse();
                    mQueue.getViaOfflineQueue().keySet().removeAll(sent);
                    // release the route after releasing the offline queue.
                    AppContext.getAppAdapter().post(new GetRouteAfterBulkEvent());
                }

                @Override
                public void onError(BaseError baseError) {
                    // The queue is kept, so the next 10 s tick retries the same requests.
                    onBulkResponse();
                }
            });

        }
    }

    /**
     * Handle offline request - if the request does not come from the queue, it will be added to the queue (if it comes from the queue it won't
     * cause duplicated requests in the queue)
     * @param request - request to handle
     * @param requestFromQueue - indicating if the request comes from the queue
     */
    protected void handleOfflineRequest(ViaBaseRequest request, boolean requestFromQueue) {
        if (!requestFromQueue) {
            mQueue.addRequestToQueue(request);
        }

        // The caller gets a locally built response at once, before the server has seen the
        // request.
        ViaBaseResponse response = handleRequest(request);
        if (request.getCallback() != null) {
            request.getCallback().onSuccess(response);
        }
    }

    boolean hasOfflineQueue() {
        return mQueue.getStatus() == OfflineQueueStatus.NOT_EMPTY;
    }

    /**
     * Handle the actual network request.
     *
     * @param request to handle
     * @return the response to the request
     */
    public abstract ViaBaseResponse handleRequest(ViaBaseRequest request);

    @Override
    public void onOfflineQueueStatusChanged(OfflineQueueStatus oldStatus, OfflineQueueStatus newStatus) {
        Timber.i("Offline ::onOfflineQueueStatusChanged - Old = %1$s, New = %2$s", oldStatus, newStatus);

        // Only the EMPTY to NOT_EMPTY edge starts the loop; later additions are picked up by the
        // loop already running.
        if (oldStatus == OfflineQueueStatus.EMPTY && newStatus == OfflineQueueStatus.NOT_EMPTY) {
            releaseOfflineQueue();
        }
    }

    /**
     * Check if bulk request can be invoked in this moment, if there is an active request and the time passed from it is less than 1 min, we don't want to call again the server until
     * it get response from the active request.
     * @return {@code true} if the request can be invoked, {@code false} otherwise
     */
    private boolean isBulkRequestCanBeInvoked() {
        // Before any bulk request the timestamp is 0, so the elapsed time is huge and the check
        // passes.
        long timeFromLastBulkRequest = System.currentTimeMillis() - mLastBulkRequestSentMillis;
        boolean isLessThanOneMin = timeFromLastBulkRequest < TimeUnit.MINUTES.toMillis(1);

        // Both must hold to skip: a request still pending after 60 s counts as lost, e.g. sent at
        // t=0 and unanswered, it is resent at the t=70 s tick.
        if (isLessThanOneMin && mIsBulkRequestInProgress) {
            Timber.w("skip bulk request - have not got any response to the previous AND last response received only %d seconds ago", TimeUnit.MILLISECONDS.toSeconds(timeFromLastBulkRequest));
            return false;
        }

        return true;
    }
}
