/*
 * Holds three values: etaToNextRp, and the location and heading expected at the next heartbeat.
 * Its fields are private and have no setters, so the class only exposes them.
 */
package via.driver.model.simulation;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

public class SimulationData extends BaseModel {
    private double etaToNextRp;
    private Locality nextHbExpectedLatlng;
    private double nextHbExpectedHeading;

    public double getEtaToNextRp() {
        return etaToNextRp;
    }

    public double getNextHeartbeatExpectedHeading() {
        return nextHbExpectedHeading;
    }

    public Locality getNextHeartbeatExpectedLatLng() {
        return nextHbExpectedLatlng;
    }
}
