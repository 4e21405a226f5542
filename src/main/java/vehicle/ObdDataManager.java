package vehicle;

import java.util.ArrayList;

import app.metrics.TripMetric;
import timber.log.Timber;

import via.driver.model.ev.ElectricVanStatus;
import via.driver.model.van.VanData;

/**
 * The app's reading of the vehicle's OBD adapter: each data request reads the trip metrics that the adapter has,
 * into the van data (remaining km). The electric-van status that the server sends with each heartbeat is kept as
 * the last known status.
 */
public final class ObdDataManager {

    private static ObdDataManager instance;

    private VanData vanData;
    private ElectricVanStatus electricVanStatus;

    private ObdDataManager() {
    }

    public static synchronized ObdDataManager getInstance() {
        if (instance == null) {
            instance = new ObdDataManager();
        }
        return instance;
    }

    /**
     * The van data read from the adapter so far; null until it reported a metric.
     */
    public VanData getVanData() {
        return vanData;
    }

    /**
     * Reads the adapter's fresh trip metrics into the van data.
     */
    public void requestData() {
        ArrayList<TripMetric> metrics = ObdAdapter.getInstance().readTripMetrics();
        Timber.d("OBD data: %d metrics read", metrics.size());
        if (!metrics.isEmpty()) {
            if (vanData == null) {
                vanData = new VanData();
            }
            vanData.setData(metrics);
        }
    }

    /**
     * Drops what the old connection read and connects to the adapter again.
     */
    public void restartConnection() {
        vanData = null;
        ObdAdapter.getInstance().reconnect();
    }

    public void updateElectricVanStatus(ElectricVanStatus status) {
        electricVanStatus = status;
    }

}
