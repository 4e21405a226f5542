/*
 * Combines distance and time checks: the state is valid only when both pass, and both default to
 * invalid.
 */
package via.driver.v2.stops

data class ImHereState(
    val isValidByDistance: Boolean = false,
    val validByTime: ImHereValidByTimeState = ImHereValidByTimeState(),
) {
    val isValid: Boolean
        get() = isValidByDistance && isValidByTime

    val isValidByTime: Boolean
        get() = validByTime.isValid
}
