/*
 * Builds the at-stop-point payload from a stop point id, a client timestamp and the current
 * location, and asks its base for the who-asking, client-state and van-id extras.
 */
package via.driver.network.via;

import java.math.BigDecimal;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;

import app.common.TimeUtil;

/**
 * Class that describes at stop point request body
 */
public class AtStopPointRequestBody extends BaseRequestBodyV1 {

    private long stopPointId;
    private BigDecimal clientTs;
    private LocationObservation location;

    public AtStopPointRequestBody(long stopPointId, double currentTime, LocationObservation currentLocation) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE, ExtraReqField.VAN_ID);
        this.stopPointId = stopPointId;
        // The double time is passed through TimeUtil.toScaledDecimal instead of being stored raw,
        // so clientTs is kept as a BigDecimal.
        this.clientTs = TimeUtil.toScaledDecimal(currentTime);
        this.location = currentLocation;
    }

    public long getStopPointId() {
        return stopPointId;
    }
}
