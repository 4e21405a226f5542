/*
 * Sealed events carry an id; Arrived's isAuto is private, yet equality still compares it.
 */
package via.driver.v2.stops

sealed class StopEvent {
    data class Arrived(val id: String, private val isAuto: Boolean = false) : StopEvent()
    data class Finished(val id: String, val isAuto: Boolean) : StopEvent()
}
