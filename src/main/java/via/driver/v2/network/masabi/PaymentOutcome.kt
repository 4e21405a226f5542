/*
 * Lists the scan outcomes, each flagged positive or not; only VALID and WARNING count as positive.
 */
package via.driver.v2.network.masabi

enum class PaymentOutcome(val isPositive: Boolean) {
    OUTCOME_UNSPECIFIED(false),
    DECODE_FAILED(false),
    INVALID(false),
    NOT_LOGGED_IN(false),
    VALID(true),
    WARNING(true)
}
