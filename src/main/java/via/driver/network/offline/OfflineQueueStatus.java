package via.driver.network.offline;

/**
 * Indicating the status of the offline queue
 */
public enum OfflineQueueStatus {
    /**
     * Only a change from EMPTY to NOT_EMPTY starts the release loop in BaseOfflineClient.
     */
    EMPTY, NOT_EMPTY;
}
