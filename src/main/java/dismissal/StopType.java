package dismissal;

import via.driver.v2.tasks.WaitForPaymentFragment;

/**
 * Entry point of the generated component for WaitForPaymentFragment: its Hilt base casts the component to this
 * type and calls onWaitForPaymentAttached once, when the fragment is attached.
 */
public interface StopType {
    void onWaitForPaymentAttached(WaitForPaymentFragment waitForPaymentFragment);
}
