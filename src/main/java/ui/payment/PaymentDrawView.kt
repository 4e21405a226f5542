/*
 * A PaymentBaseView whose dispatchDraw does nothing, so its child views are not drawn.
 */
package ui.payment

import android.content.Context
import android.graphics.Canvas

class PaymentDrawView(context: Context) : PaymentBaseView(context) {
    override fun dispatchDraw(canvas: Canvas) {
        // no-op
    }
}
