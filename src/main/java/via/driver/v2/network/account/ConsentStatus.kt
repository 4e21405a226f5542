/*
 * Driver consent states, each with its string code, plus the rule for whether a shift may start.
 */
package via.driver.v2.network.account

enum class ConsentStatus(val status: String) {
    NOT_INITIALIZED("not_initialized"),
    AGREED_TO_ALL("agreed_to_all"),
    AGREED_TO_ESSENTIALS_ONLY("agreed_to_essentials_only"),
    AGREED_TO_ESSENTIALS_AND_ANALYTICS("agreed_to_essentials_and_analytics"),
    AGREED_TO_ESSENTIALS_AND_MARKETING("agreed_to_essentials_and_marketing"),
    DECLINED_TRACKING("declined_tracking");

    /**
     * Only the unset and declined-tracking states block a shift; every other state allows it, even
     * essentials only.
     */
    fun isAllowedToStartShift() = when (this) {
        NOT_INITIALIZED, DECLINED_TRACKING -> false
        else -> true
    }
}
