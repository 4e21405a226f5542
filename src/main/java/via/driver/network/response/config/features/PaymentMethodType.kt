/*
 * Lists the payment methods, each with an optional index and an analytics label; only CASH has no
 * index.
 */
package via.driver.network.response.config.features

enum class PaymentMethodType(val index: Int?, val analyticsName: String) {
    TELEXIS_VALIDATOR(0, "Telexis"),

    MASABI_VALIDATOR(1, "Masabi"),

    CASH(null, "Cash"),
}
