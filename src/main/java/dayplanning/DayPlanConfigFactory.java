package dayplanning;

import app.dayplan2.DayPlanConfig;
import app.dayplan2.DayPlanConfigProvider;
import dagger.internal.Preconditions;

/**
 * The DayPlanConfig that DayPlanConfigProvider makes, checked as Dagger checks a provided value.
 */
public final class DayPlanConfigFactory {

    private DayPlanConfigFactory() {
    }

    public static DayPlanConfig create(DayPlanConfigProvider module) {
        return Preconditions.checkNotNullFromProvides(module.createConfig());
    }
}
