package injection;

import via.driver.v2.legacyrental.RentalWebViewFragment;

/**
 * Entry point of the generated component for RentalWebViewFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface RentalWebViewFragmentInjector {
    void inject(RentalWebViewFragment rentalWebViewFragment);
}
