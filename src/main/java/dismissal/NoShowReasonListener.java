package dismissal;

import via.driver.v2.tasks.NoShowReasonFragment;

/**
 * Entry point of the generated component for NoShowReasonFragment: its Hilt base casts the component to this
 * type and calls onNoShowReasonAttached once, when the fragment is attached.
 */
public interface NoShowReasonListener {
    void onNoShowReasonAttached(NoShowReasonFragment noShowReasonFragment);
}
