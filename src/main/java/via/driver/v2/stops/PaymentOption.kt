/*
 * Serializable value holder for one payment method. Two instances are equal only when all eight
 * properties match. This lets lists of options be compared by content.
 */
package via.driver.v2.stops

import java.io.Serializable

class PaymentOption(
    val id: Int,
    val type: String,
    val name: String,
    val amount: Double?,
    val cost: String?,
    val payOnBoard: Boolean,
    val action: ValidatorType,
    val hasExternalValidatorType: Boolean
) : Serializable {

    /**
     * Fields are compared one by one, and the first difference returns false. Nullable amount and
     * cost are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOption) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (amount != other.amount) return false
        if (cost != other.cost) return false
        if (payOnBoard != other.payOnBoard) return false
        if (action != other.action) return false
        if (hasExternalValidatorType != other.hasExternalValidatorType) return false

        return true
    }

    /**
     * This combines the same eight properties as equals, in the same order, using the
     * multiply-by-31 scheme. A null amount or cost adds 0. Equal objects therefore get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + payOnBoard.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + hasExternalValidatorType.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentData(id=$id, type=$type, name=$name, amount=$amount, cost=$cost, payOnBoard=$payOnBoard, action=$action, hasExternalValidatorType=$hasExternalValidatorType)"
    }
}
