/*
 * Checks that buildPaymentMethods turns a payment with a null second argument into a single option
 * whose cost is the plain amount.
 */
package app.plan.changes

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import via.driver.v2.network.plan.Payment
import via.driver.v2.network.plan.PaymentMethod

/** The payment options that the stop screens show for a rider's fare. */
@RunWith(RobolectricTestRunner::class)
class StopPointMapperTest {

    @Test
    fun aFareWithoutCurrencyShowsOnlyTheAmount() {
        val card = PaymentMethod(1, 12.5, "Card", false, false, "card", null)

        val options = buildPaymentMethods("plan-1", Payment(12.5, null, card, listOf(card)))

        // 12.5 comes out with two decimals, 12.50, and no currency sign; single fails if more than
        // one option was built.
        assertEquals("12.50", options.single().cost)
    }
}
