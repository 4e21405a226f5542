package rental;

import via.driver.v2.carrental.RentalErrorFragment;

/**
 * Entry point of the generated component for RentalErrorFragment: its Hilt base casts the component to this
 * type and calls injectRentalErrorFragment once, when the fragment is attached.
 */
public interface RentalErrorFragmentInjector {
    void injectRentalErrorFragment(RentalErrorFragment rentalErrorFragment);
}
