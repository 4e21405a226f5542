/*
 * BaseModel describing one payable ride for a rider, with the payment methods offered for it.
 * Equality and hashing cover all eight properties. The method list is compared by content through
 * PaymentOption's own equals.
 */
package via.driver.v2.stops

import via.driver.model.BaseModel

class PaymentSummary(
  val paymentUuid: String,
  val riderName: String,
  val rideId: String?,
  val numberOfPassengers: Int,
  val pickupAddress: String?,
  val dropoffAddress: String,
  val productCode: String?,
  val availablePaymentMethods: List<PaymentOption>
) : BaseModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSummary) return false
        if (paymentUuid != other.paymentUuid) return false
        if (riderName != other.riderName) return false
        if (rideId != other.rideId) return false
        if (numberOfPassengers != other.numberOfPassengers) return false
        if (pickupAddress != other.pickupAddress) return false
        if (dropoffAddress != other.dropoffAddress) return false
        if (productCode != other.productCode) return false
        // List equality is element-wise and depends on order. The same options in a different
        // order are not equal.
        if (availablePaymentMethods != other.availablePaymentMethods) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentUuid.hashCode()
        result = 31 * result + riderName.hashCode()
        result = 31 * result + (rideId?.hashCode() ?: 0)
        // The passenger count is an Int, so it is added to the hash directly, with no hashCode
        // call.
        result = 31 * result + numberOfPassengers
        result = 31 * result + (pickupAddress?.hashCode() ?: 0)
        result = 31 * result + dropoffAddress.hashCode()
        result = 31 * result + (productCode?.hashCode() ?: 0)
        // The list hash is built from each PaymentOption.hashCode, which keeps it consistent with
        // the list comparison in equals.
        result = 31 * result + availablePaymentMethods.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentUiData(paymentUuid=$paymentUuid, riderName=$riderName, rideId=$rideId, numberOfPassengers=$numberOfPassengers, pickupAddress=$pickupAddress, dropoffAddress=$dropoffAddress, productCode=$productCode, availablePaymentMethods=$availablePaymentMethods)"
    }
}
