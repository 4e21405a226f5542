package app.rental;

import via.driver.v2.carrental.RentalManagementFragment;

/**
 * Entry point of the generated component for RentalManagementFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface RentalManagementComponent {
    void inject(RentalManagementFragment rentalManagementFragment);
}
