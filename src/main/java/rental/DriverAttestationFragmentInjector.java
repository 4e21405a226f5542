package rental;

import via.driver.v2.carrental.DriverAttestationFragment;

/**
 * Entry point of the generated component for DriverAttestationFragment: its Hilt base casts the component to this
 * type and calls injectDriverAttestationFragment once, when the fragment is attached.
 */
public interface DriverAttestationFragmentInjector {
    void injectDriverAttestationFragment(DriverAttestationFragment driverAttestationFragment);
}
