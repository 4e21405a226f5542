package app.calratia;

import via.driver.v2.calraTia.ScanningIndicationFragment;

/**
 * Entry point of the generated component for ScanningIndicationFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface ScanningIndicationFragmentInjector {
    void inject(ScanningIndicationFragment scanningIndicationFragment);
}
