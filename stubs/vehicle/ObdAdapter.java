/*
 * Stand-in for the vehicle's OBD-II adapter (a device: the dongle in the car's diagnostics port and its link to the
 * phone), which ObdDataManager reads. No car is behind it: the trip metrics that a run reports as the car's are what
 * it answers to the next read, once each.
 */
package vehicle;

import java.util.ArrayList;

import app.metrics.TripMetric;

public final class ObdAdapter {

    private static final ObdAdapter INSTANCE = new ObdAdapter();

    private final ArrayList<TripMetric> readings = new ArrayList<>();

    private ObdAdapter() {
    }

    public static ObdAdapter getInstance() {
        return INSTANCE;
    }

    /** The car reports a trip metric through the adapter. */
    public synchronized void report(TripMetric metric) {
        readings.add(metric);
    }

    /** The metrics reported since the last read, oldest first. */
    public synchronized ArrayList<TripMetric> readTripMetrics() {
        ArrayList<TripMetric> read = new ArrayList<>(readings);
        readings.clear();
        return read;
    }

    /** Drops the link and opens it again: what was not read yet is lost. */
    public synchronized void reconnect() {
        readings.clear();
    }
}
