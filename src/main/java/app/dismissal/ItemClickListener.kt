/*
 * Wraps a callback so a data-bound row can report the chosen payment method through
 * choosePaymentMethod.
 */
package app.dismissal

class ItemClickListener constructor(private val onPaymentMethodChosenListener: (AvailablePaymentMethodUiData) -> Unit) {

    fun choosePaymentMethod(method: AvailablePaymentMethodUiData) {
        onPaymentMethodChosenListener(method)
    }
}
