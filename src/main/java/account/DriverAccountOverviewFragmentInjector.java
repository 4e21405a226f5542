package account;

import via.driver.v2.driveraccount.DriverAccountOverviewFragment;

/**
 * Entry point of the generated component for DriverAccountOverviewFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface DriverAccountOverviewFragmentInjector {
    void inject(DriverAccountOverviewFragment driverAccountOverviewFragment);
}
