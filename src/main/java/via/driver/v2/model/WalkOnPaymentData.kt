/*
 * Builds the data for a manual walk-on payment action. generateVelveRenActionData maps each
 * available method to a PaymentOption priced from the validation proposal. It then wraps those
 * options with booking, rider and address fields in a PaymentSummary. Option ids are list
 * positions, so the preselected id 0 is the first method.
 */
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
        
        // The index becomes the option id, so ids run 0 to n-1 in list order, and every option
        // carries the same ride cost.
        val paymentOptions = availablePaymentMethods.mapIndexed { index, method ->
            val validatorId = method.externalValidatorType
            
            // The first matching branch wins. For example, payOnBoard true with validator 3 gives
            // ValidatorTypeValue(3), and payOnBoard true with no validator gives ValidatorNone.
            // Only methods not paid on board reach the shouldPresentOnBoard check.
            val validatorType = when {
                method.payOnBoard && validatorId != null -> ValidatorType.ValidatorTypeValue(type = validatorId)
                method.payOnBoard -> ValidatorType.ValidatorNone
                method.shouldPresentOnBoard -> ValidatorType.ValidatorPending
                else -> ValidatorType.ValidatorUnknown
            }
            
            // amount comes from the numeric rideCost field, while cost keeps the display string.
            // isOnBoard follows the validator id alone, not payOnBoard.
            PaymentOption(
                id = index,
                type = PaymentMethod.fromValue(method.paymentMethodType).toString(),
                name = method.paymentMethodName,
                amount = validation.proposal.rideInfo.rideCost.toDouble(),
                cost = validation.proposal.rideInfo.rideCostStr,
                payOnBoard = method.payOnBoard,
                action = validatorType,
                hasExternalValidatorType = method.externalValidatorType != null
            )
        }
        
        var destinationStr = destination.address

        // The passenger count falls back to 1 when series details are missing, and rideId is null
        // when there are no series rides. With an empty method list, no option has the chosen id
        // 0.
        return VelveRenActionData(
            null,
            identifierType = IdentifierType.MANUAL_ACTION,
            paymentUiData = PaymentSummary(
                paymentUuid = booking.uuid,
                riderName = riderData.firstName,
                rideId = booking.prescheduledRecurringSeriesRides?.firstOrNull()?.id?.toString(),
                numberOfPassengers = booking.prescheduledRecurringSeries?.prescheduledRecurringSeriesDetails?.nPassengers ?: 1,
                pickupAddress = pickupAddress,
                dropoffAddress = destinationStr,
                productCode = productCode,
                availablePaymentMethods = paymentOptions
            ),
            chosenPaymentMethodId = 0
        )
    }
    
}
