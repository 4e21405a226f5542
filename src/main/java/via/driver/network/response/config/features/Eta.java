/*
 * ETA display settings; the ratio defaults to 60 seconds, while the flag and threshold start at
 * false and 0.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Eta extends BaseModel {
    public boolean showEtaInStopPoints;
    public int minThreesholdToUpdateEtaSeconds;
    public long locationBasedEtaUpdateRatioSeconds;

    public Eta() {
        locationBasedEtaUpdateRatioSeconds = 60;
    }
}
