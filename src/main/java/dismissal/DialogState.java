package dismissal;

import via.driver.v2.tasks.EditRideFragment;

/**
 * Entry point of the generated component for EditRideFragment: its Hilt base casts the component to this
 * type and calls onEditRideAttached once, when the fragment is attached.
 */
public interface DialogState {
    void onEditRideAttached(EditRideFragment editRideFragment);
}
