package app.rental;

import via.driver.v2.carrental.RentalLoadingFragment;

/**
 * Entry point of the generated component for RentalLoadingFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface RentalLoadingComponent {
    void inject(RentalLoadingFragment rentalLoadingFragment);
}
