package via.driver.network.offline;

import java.util.HashMap;

import via.driver.network.ViaBaseRequest;

/**
 * Holds the requests made in offline mode and notifies a listener when the queue
 * changes between empty and not empty.
 */
public class ViaOfflineQueue {

    /**
     * Requests equal under OfflineRequestData.equals share one entry, and HashMap keeps no
     * insertion order. Each new entry starts with the value false.
     */
    private HashMap<OfflineRequestData, Boolean> mViaOfflineQueue = new HashMap<>();
    private AppConnectivityStatusChangeListener mChangeListener;

    /**
     * Returns the live map, so changes made through it notify no listener.
     */
    HashMap<OfflineRequestData, Boolean> getViaOfflineQueue() {
        return mViaOfflineQueue;
    }

    public OfflineQueueStatus getStatus() {
        return mViaOfflineQueue.isEmpty() ? OfflineQueueStatus.EMPTY : OfflineQueueStatus.NOT_EMPTY;
    }

    void addRequestToQueue(ViaBaseRequest viaBaseRequest) {
        OfflineQueueStatus oldStatus = getStatus();
        mViaOfflineQueue.put(new OfflineRequestData(viaBaseRequest), false);
        OfflineQueueStatus newStatus = getStatus();

        // The listener fires only on an EMPTY/NOT_EMPTY transition. Adding to a queue that already
        // holds requests notifies nothing.
        if (mChangeListener != null && oldStatus != newStatus) {
            mChangeListener.onOfflineQueueStatusChanged(oldStatus, newStatus);
        }
    }

    /**
     * Register AppConnectivityStatusChangeListener for offline queue changes
     * @param changeListener the listener to be notified about the changes
     */
    void registerForChanges(AppConnectivityStatusChangeListener changeListener) {
        // Only one listener is kept: a new registration replaces the old one, and null stops
        // notifications.
        mChangeListener = changeListener;
    }

    public interface AppConnectivityStatusChangeListener {
        /**
         * invoked when offline queue status has changed
         * @param oldStatus {@link OfflineQueueStatus} which represents status pre-change
         * @param newStatus {@link OfflineQueueStatus} which represents status post-change
         */
        void onOfflineQueueStatusChanged(OfflineQueueStatus oldStatus, OfflineQueueStatus newStatus);
    }
}
