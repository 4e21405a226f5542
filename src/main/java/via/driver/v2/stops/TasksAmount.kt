/*
 * Holds pickup and drop-off counts, both defaulting to zero; every check counts only a positive
 * value as present.
 */
package via.driver.v2.stops

import java.io.Serializable

data class TasksAmount(val dropoffAmount: Int = 0, val pickupAmount: Int = 0) : Serializable{

    val totalAmount: Int
        get() = dropoffAmount + pickupAmount

    fun hasDropoffAmount() = dropoffAmount > 0
    fun hasPickupAmount() = pickupAmount > 0

    fun hasBothAmounts() = dropoffAmount > 0 && pickupAmount > 0

    fun hasAnyAmount() = totalAmount > 0
}
