/*
 * Display data for a single payment-type entry that carries a price, a cost string and an icon
 * URL. It is a PaymentTypeUiData with a group size fixed at 1. Equality, hashing and toString all
 * cover the same six properties, and the helpers map a null cost or price to empty or false
 * results for display.
 */
package app.storage

import app.res.DrawableIds

/**
 * isFirst is a var and is part of equals and hashCode, so changing it on an instance already
 * stored in a hash-based collection or list diff changes how that instance is matched.
 */
class PaymentTypeIconUiData(
    override val type: String = "",
    val totalPrice: Double?,
    val cost: String? = "",
    val iconUrl: String = "",
    override var isFirst: Boolean = false,
    override val isHeadsUpNotification: Boolean = false
) : PaymentTypeUiData(type = type, groupSize = 1, isFirst = isFirst, isHeadsUpNotification = isHeadsUpNotification) {

    /**
     * Uses an is check, so an instance can equal an instance of a subclass with the same six
     * property values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTypeIconUiData) return false

        if (type != other.type) return false
        if (totalPrice != other.totalPrice) return false
        if (cost != other.cost) return false
        if (iconUrl != other.iconUrl) return false
        if (isFirst != other.isFirst) return false
        if (isHeadsUpNotification != other.isHeadsUpNotification) return false

        return true
    }

    /**
     * The icon depends only on the heads-up flag; iconUrl plays no part in this choice.
     */
    fun getIconResource(): Int {
        return if (isHeadsUpNotification) {
            DrawableIds.payment_reverse
        } else {
            DrawableIds.payment_default
        }
    }

    /**
     * A null, zero or negative price counts as no price. For example, 0.0 gives false and 12.5
     * gives true.
     */
    fun hasTotalPrice(): Boolean = (totalPrice != null && totalPrice > 0)

    /**
     * Folds the same six properties as equals, in the same order, with multiplier 31 and null
     * counted as 0. This keeps equal instances hashing equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (totalPrice?.hashCode() ?: 0)
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + isFirst.hashCode()
        result = 31 * result + isHeadsUpNotification.hashCode()
        return result
    }

    /**
     * cost defaults to an empty string but can still be passed as null, which is shown here as
     * empty text.
     */
    fun getCostText(): String = cost ?: ""

    override fun toString(): String {
        return "PaymentTypeIconUiData(type=$type, totalPrice=$totalPrice, cost=$cost, iconUrl=$iconUrl, isFirst=$isFirst, isHeadsUpNotification=$isHeadsUpNotification)"
    }
}
