/*
 * Stand-in for the vehicle's OBD (on-board diagnostics) adapter link, a device that the first commit
 * reaches through this class and does not hold. Written from the app's calls (HeartbeatService,
 * ObdService); there is no Bluetooth adapter or car behind it, so no trip metrics are ever read:
 * getVanData() stays null and each data request is only counted. The electric-van status that the
 * server sends with each heartbeat is kept as the last known status.
 */
package vehicle;

import timber.log.Timber;

import via.driver.model.ev.ElectricVanStatus;
import via.driver.model.van.VanData;

public final class ObdDataManager {

    private static ObdDataManager instance;

    private VanData vanData;
    private ElectricVanStatus electricVanStatus;
    private int unansweredRequests;

    private ObdDataManager() {
    }

    public static synchronized ObdDataManager getInstance() {
        if (instance == null) {
            instance = new ObdDataManager();
        }
        return instance;
    }

    /**
     * The van data last read from the adapter; null, as no adapter answers.
     */
    public VanData getVanData() {
        return vanData;
    }

    /**
     * Asks the adapter for fresh trip metrics. Without an adapter the request goes unanswered.
     */
    public void requestData() {
        unansweredRequests++;
        Timber.d("OBD data requested with no adapter connected (%d unanswered)", unansweredRequests);
    }

    /**
     * Drops what the old connection read and starts counting requests anew.
     */
    public void restartConnection() {
        vanData = null;
        unansweredRequests = 0;
    }

    public void updateElectricVanStatus(ElectricVanStatus status) {
        electricVanStatus = status;
    }

}
