package via.driver.v2.model

import via.driver.model.BaseModel
import via.driver.model.route.PaymentMethod
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.stops.PaymentOption
import via.driver.v2.stops.PaymentSummary
import via.driver.v2.stops.VelveRenActionData
import via.driver.v2.stops.ValidatorType

data class WalkOnPaymentData(
    val availablePaymentMethods: List<WalkOnPaymentMethod>,
    val booking: WalkOnBooking,
    val destination: Destination,
    val riderData: RiderData,
    val validation: Validation
): BaseModel() {
    
    fun generateVelveRenActionData(pickupAddress: String, productCode: String): VelveRenActionData {
        
        // Each option's index is its position in availablePaymentMethods, so reordering the list
        // changes the indices.
        val paymentOptions = availablePaymentMethods.mapIndexed { index, method ->
            val validatorId = method.externalValidatorType
            
            // Order matters: payOnBoard is tested first, so a method with both flags never gets
            // ValidatorPending.
            val validatorType = when {
                method.payOnBoard && validatorId != null -> ValidatorType.ValidatorTypeValue(value = validatorId)
                method.payOnBoard -> ValidatorType.ValidatorNone
                method.shouldPresentOnBoard -> ValidatorType.ValidatorPending
                else -> ValidatorType.ValidatorUnknown
            }
            
            // rideCost keeps only digits and dots, e.g. "$12.50" gives 12.5, and a string with no
            // digits throws. isOnBoard follows the validator id alone, not payOnBoard.
            PaymentOption(
                index = index,
                paymentMethodType = PaymentMethod.fromValue(method.paymentMethodType).toString(),
                paymentMethodName = method.paymentMethodName,
                rideCost = validation.proposal.rideInfo.rideCostStr.replace(Regex("[^\\d.]"), "").toDouble(),
                rideCostStr = validation.proposal.rideInfo.rideCostStr,
                payOnBoard = method.payOnBoard,
                validatorType = validatorType,
                isOnBoard = method.externalValidatorType != null
            )
        }
        
        var destinationStr = destination.address

        // Seats fall back to 1 without series details, and the recurring ref comes from the first
        // ride only.
        return VelveRenActionData(
            null,
            identifierType = IdentifierType.MANUAL_ACTION,
            paymentSummary = PaymentSummary(
                bookingUuid = booking.uuid,
                riderPassengerFirstName = riderData.firstName,
                prescheduledRecurringSeriesRefId = booking.prescheduledRecurringSeriesRides?.firstOrNull()?.id?.toString(),
                passengerSeats = booking.prescheduledRecurringSeries?.prescheduledRecurringSeriesDetails?.nPassengers ?: 1,
                pickupPoint = pickupAddress,
                dropoffPoint = destinationStr,
                productCode = productCode,
                paymentOptions = paymentOptions
            ),
            listenerIndex = 0
        )
    }
    
}
