package tracking;

import via.driver.v2.datatracking.DataTrackingFragment;

/**
 * Entry point of the generated component for DataTrackingFragment: its Hilt base casts the
 * component to this type and calls injectDataTrackingFragment once, when the fragment is attached.
 */
public interface DataTrackingFragmentInjector {
    void injectDataTrackingFragment(DataTrackingFragment dataTrackingFragment);
}
