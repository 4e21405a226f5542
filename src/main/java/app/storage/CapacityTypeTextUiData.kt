package app.storage

/**
 * A capacity type shown as text, e.g. "2 wheelchair".
 */
data class CapacityTypeTextUiData(
    override val type: String,
    val amount: Int,
    override var isFirst: Boolean = false,
    override val isHeadsUpNotification: Boolean = false,
) : PaymentTypeUiData(type, amount, isFirst, isHeadsUpNotification) {
    val text: String get() = "$amount $type"
}
