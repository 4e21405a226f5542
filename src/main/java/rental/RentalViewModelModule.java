package rental;

import app.rental.RentalConfiguration;
import app.rental.RentalConfigurationFactory;

/**
 * Provides the configuration of CarRentalViewModel, made by RentalConfigurationFactory each time it is asked for.
 */
public final class RentalViewModelModule {

    public RentalConfiguration provideRentalConfiguration() {
        return new RentalConfigurationFactory().getRentalConfiguration();
    }
}
