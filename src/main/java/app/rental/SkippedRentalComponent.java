package app.rental;

import via.driver.v2.carrental.SkippedRentalFragment;

/**
 * Entry point of the generated component for SkippedRentalFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface SkippedRentalComponent {
    void inject(SkippedRentalFragment skippedRentalFragment);
}
