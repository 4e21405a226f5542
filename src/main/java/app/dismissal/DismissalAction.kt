package app.dismissal

/** What follows when the driver dismisses the payment screen; analyticsValue is the value that analytics logs. */
enum class DismissalAction(val analyticsValue: String) {
    NONE("none"),
    OPEN_PAYMENT_METHODS("open_payment_methods")
}
