/*
 * Static factories return argument-free navigation directions for the payment screens: methods,
 * add, history, receipt and support. Each call creates a new ActionOnlyNavDirections around one
 * action id from ResourceIds. The caller can pass the result straight to navigation, with no extra
 * bundle to fill.
 */
package app.bluetooth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class PaymentNavActions {
    public static NavDirections toPaymentMethods() {
        return new ActionOnlyNavDirections(ResourceIds.action_payment_methods);
    }
    
    public static NavDirections toPaymentAdd() {
        return new ActionOnlyNavDirections(ResourceIds.action_payment_add);
    }
    
    public static NavDirections toPaymentHistory() {
        return new ActionOnlyNavDirections(ResourceIds.action_payment_history);
    }
    
    public static NavDirections toPaymentReceipt() {
        return new ActionOnlyNavDirections(ResourceIds.action_payment_receipt);
    }
    
    public static NavDirections toPaymentSupport() {
        return new ActionOnlyNavDirections(ResourceIds.action_payment_support);
    }
}
