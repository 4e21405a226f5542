package app.storage

import android.content.Context
import via.driver.v2.stops.VelveRenData

/**
 * Builds the indication row of a task: the passenger count, then one text item per capacity type,
 * then the chosen (or else the current) payment. The first item is marked so it hides its divider.
 */
object RideIndicationsFactory {

    private const val PASSENGERS = "passengers"

    @JvmStatic
    fun createRideIndications(
        context: Context,
        task: VelveRenData,
        isHeadsUpNotification: Boolean
    ): List<PaymentTypeUiData> {
        val items = mutableListOf<PaymentTypeUiData>()
        if (task.numberOfPassengers > 0) {
            items += CapacityTypeIconUiData(
                type = PASSENGERS,
                count = task.numberOfPassengers,
                isHeadsUpNotification = isHeadsUpNotification
            )
        }
        task.capacityTypes?.forEach { capacityType ->
            items += CapacityTypeTextUiData(
                type = capacityType.type,
                amount = capacityType.amount,
                isHeadsUpNotification = isHeadsUpNotification
            )
        }
        (task.chosenPaymentData ?: task.currentPaymentData)?.let { payment ->
            items += PaymentTypeIconUiData(
                type = payment.type,
                totalPrice = payment.amount,
                cost = payment.cost,
                isHeadsUpNotification = isHeadsUpNotification
            )
        }
        items.firstOrNull()?.isFirst = true
        return items
    }
}
