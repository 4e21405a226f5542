package via.driver.v2.stops

import payment.validator.MasabiPaymentValidator
import payment.validator.PaymentData
import payment.validator.PaymentValidator
import payment.validator.TelexisPaymentValidator
import timber.log.Timber
import java.util.UUID

/**
 * Picks fare ids for [numberOfPassengers] from the first and the last entry of [availableFares]
 * so that their prices add up to [amount]. Returns an empty list when no fares are known.
 */
private fun createFareIds(numberOfPassengers: Int, amount: Double, availableFares: Map<String, Int>?) =
        availableFares?.takeIf { it.isNotEmpty() }?.let {
            // Fare A is the map's first entry and fare B its last; with one entry both are the
            // same fare. A null or empty map yields an empty list.
            splitFares(numberOfPassengers, amount, it.values.first(), it.keys.first(),
                it.values.last(), it.keys.last())
                    .apply {
                        Timber.d("Masabi fareIds for $numberOfPassengers passengers with $amount to pay are: $this")
                    }
        } ?: emptyList<String>()

/**
 * Tries every split of the passengers between the two fares; prices are in cents.
 * Returns an empty list when no split matches [totalAmount].
 */
private fun splitFares(numberOfPassengers: Int, totalAmount: Double, priceA: Int,
                       idA: String, priceB: Int, idB: String): List<String> {

    val fareIdList = mutableListOf<String>()

    // The split with the fewest A fares wins, because countA rises from 0 and the loop stops at
    // the first match. Example: 3 passengers at 250 and 150 cents, amount 5.50. countA=0 gives 450
    // and countA=1 gives 550, so the result is [idA, idB, idB].
    for (countA in 0..numberOfPassengers) {
        val countB = numberOfPassengers - countA
        val totalFareShares = (countA * priceA) + (countB * priceB)
        // The amount is in currency units. Rounding it to whole cents absorbs floating error
        // before the exact Long comparison.
        if (totalFareShares.toLong() == Math.round(totalAmount * 100)) {
            for (fare in 0 until countA) {
                fareIdList.add(idA)
            }
            for (fare in 0 until countB) {
                fareIdList.add(idB)
            }
            break
        }
    }
    // Empty when no split matches the amount.
    return fareIdList
}

/**
 * The random suffix gives every call a distinct id, even for the same task.
 */
private fun buildTaskPaymentId(taskId: String) = "$taskId::${UUID.randomUUID()}"

/**
 * Returns null without action data, a selected method, an amount or source data, or for any other
 * validator type.
 */
fun createTaskPaymentData(velveRenActionData: VelveRenActionData?, validatorProvider: PaymentValidator): PaymentData? {
    velveRenActionData ?: return null
    val selectedPaymentMethod = velveRenActionData.getSelectedPaymentMethod() ?: return null

    // The check lets the amount be passed below as non-null.
    if (selectedPaymentMethod.amount == null) {
        Timber.e("generateTaskPaymentData failed, no amount")
        return null
    }

    return if (velveRenActionData.hasPaymentUiData()) {
        velveRenActionData.paymentUiData?.let {
            val uuid = buildTaskPaymentId(it.paymentUuid)
            if (validatorProvider is TelexisPaymentValidator) {
                // This branch defaults the pickup address to "N/A"; the task-data branch defaults
                // the dropoff instead.
                PaymentData.TelexisPaymentData(
                    uniqueId = uuid,
                    totalAmount = selectedPaymentMethod.amount,
                    telexisProductCode = it.productCode,
                    pickupAddress = it.pickupAddress ?: "N/A",
                    dropoffAddress = it.dropoffAddress
                )
            } else if (validatorProvider is MasabiPaymentValidator) {
                val fareIds = createFareIds(
                    it.numberOfPassengers,
                    selectedPaymentMethod.amount,
                    validatorProvider.getPrices()
                )
                // fareIds may be empty when the fares cannot make up the amount.
                PaymentData.FareBlockPaymentData(uuid, fareIds)
            } else {
                null
            }
        }
    } else {
        velveRenActionData.taskData?.let {
            val uuid = buildTaskPaymentId(it.id)
            if (validatorProvider is TelexisPaymentValidator) {
                PaymentData.TelexisPaymentData(
                    uniqueId = uuid,
                    totalAmount = selectedPaymentMethod.amount,
                    telexisProductCode = it.telexisProductCode,
                    pickupAddress = it.pickupAddress,
                    dropoffAddress = it.dropoffAddress ?: "N/A"
                )
            } else if (validatorProvider is MasabiPaymentValidator) {
                val fareIds = createFareIds(
                    it.numberOfPassengers,
                    selectedPaymentMethod.amount,
                    validatorProvider.getPrices()
                )
                PaymentData.FareBlockPaymentData(uuid, fareIds)
            } else {
                null
            }
        }
    }
}
