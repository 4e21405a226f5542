package rental;

import via.driver.v2.carrental.ActiveRentalFragment;

/**
 * Entry point of the generated component for ActiveRentalFragment: its Hilt base casts the component to this
 * type and calls injectActiveRentalFragment once, when the fragment is attached.
 */
public interface ActiveRentalFragmentInjector {
    void injectActiveRentalFragment(ActiveRentalFragment activeRentalFragment);
}
