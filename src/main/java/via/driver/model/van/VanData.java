package via.driver.model.van;

import app.metrics.RemainingDistanceMetric;
import app.metrics.TripMetric;

import app.res.ResourceIds2;

import java.util.ArrayList;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.BaseModel;

import app.common.AnalyticsTracker;
import app.common.EventParams;

/**
 * A class representing all the Van Data sent from the server.
 */
public class VanData extends BaseModel {
    private RemainingDistanceMetric remainingKm;

    /**
     * returns the remaining kilometers object
     * @return RemainingDistanceMetric type
     */
    public RemainingDistanceMetric getRemainingKm() {
        return remainingKm;
    }

    /**
     * Sets all the van data objects received from the server
     * @param tripInfo the list of all the trip metrics
     */
    public void setData(ArrayList<TripMetric> tripInfo) {
        // A null list is ignored. Metrics apply in list order, so a later "remaining_km" entry
        // replaces an earlier one, and each entry sends its own event.
        if (tripInfo != null)
            for (TripMetric info : tripInfo)
                setData(info);
    }

    private void setData(TripMetric info) {
        switch (info.getKey()) {
            case "remaining_km":
                // A metric keyed "remaining_km" must be a RemainingDistanceMetric, or this cast
                // throws ClassCastException.
                remainingKm = (RemainingDistanceMetric) info;
                int vanStatusEmergencyThreshold = AppContext.getConfigAdapter().getEvLowRangeThreshold();
                // The threshold is inclusive: with a threshold of 50, a remaining value of exactly
                // 50 counts as an emergency.
                boolean isEmergency = (remainingKm.getValue() <= vanStatusEmergencyThreshold);

                AnalyticsTracker.getInstance().sendEvent(ResourceIds2.van_remaining_km_event, new EventParams.ParamsBuilder()
                        .putValue("remaining_km", String.valueOf(remainingKm.getValue()))
                        .putValue("plate_number", AppContext.getConfigAdapter().getPlateNumber())
                        .putValue("timestamp", String.valueOf(remainingKm.getTimestamp()))
                        .putValue("isEmergency", String.valueOf(isEmergency))
                );
                break;
            // Other keys are only logged, not stored.
            default:
                Timber.i("VanData result " + info.getKey() + " data " + info.getValue());
        }
    }


}
