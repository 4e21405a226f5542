package trip.details;

import via.driver.v2.tripDetails.TripDetailsFragment;

/**
 * Entry point of the generated component for TripDetailsFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface TripDetailsInjector {
    void inject(TripDetailsFragment tripDetailsFragment);
}
