/*
 * Static helper that hands a PaymentValidator to a MapActivityV2 through
 * setExternalValidatorProvider.
 */
package via.driver.v2.map;

import payment.validator.PaymentValidator;

public final class MapActivityV2Bridge {

    public static void injectPaymentValidator(MapActivityV2 activity, PaymentValidator delegate) {
        activity.setExternalValidatorProvider(delegate);
    }
}
