package tripdetails;

import trip.details.DayPlanConfigProvider;
import trip.details.TripDetailsConfig;
import dagger.internal.Preconditions;

/**
 * The TripDetailsConfig that TripDetailsModule provides, checked as Dagger checks a provided value.
 */
public final class TripDetailsConfigFactory {

    private TripDetailsConfigFactory() {
    }

    public static TripDetailsConfig create(TripDetailsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideTripDetailsConfig());
    }
}
