package datatracking;

import config.ConsentConfig;
import dagger.internal.Preconditions;

/**
 * The ConsentConfig that DataTrackingModule provides, checked as Dagger checks a provided value.
 */
public final class DataTrackingViewModelFactory {

    private DataTrackingViewModelFactory() {
    }

    public static ConsentConfig create(DataTrackingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideConsentConfig());
    }
}
