package trip.details;

import via.driver.v2.tripDetails.TripDetailsSearchBottomSheetFragment;

/**
 * Entry point of the generated component for TripDetailsSearchBottomSheetFragment: its Hilt base casts the component to this
 * type and calls inject once, when the sheet is attached.
 */
public interface TripDetailsSearchInjector {
    void inject(TripDetailsSearchBottomSheetFragment tripDetailsSearchBottomSheetFragment);
}
