package tripdetails;

import trip.details.DayPlanConfigProvider;
import trip.details.TripDetailsConfig;

/**
 * Provides the configuration of TripDetailsViewModel, read from the city config each time it is asked for.
 */
public final class TripDetailsModule {

    public TripDetailsConfig provideTripDetailsConfig() {
        return new DayPlanConfigProvider().createDayPlanConfig();
    }
}
