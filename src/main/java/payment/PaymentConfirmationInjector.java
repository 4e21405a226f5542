package payment;

import via.driver.v2.stops.payment.PaymentConfirmationFragment;

/**
 * Entry point of the generated component for PaymentConfirmationFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface PaymentConfirmationInjector {
    void inject(PaymentConfirmationFragment paymentConfirmationFragment);
}
