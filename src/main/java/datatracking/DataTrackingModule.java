package datatracking;

import config.ConsentConfig;

/**
 * Provides the configuration of DataTrackingViewModel, read from the city config each time it is asked for.
 */
public final class DataTrackingModule {

    public ConsentConfig provideConsentConfig() {
        return new ConsentConfig();
    }
}
