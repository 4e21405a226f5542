/*
 * The only reason a wait task ends automatically: a passed stop was detected.
 */
package via.driver.analytics.event

enum class AutoEndWaitTaskReason { passed_stop_detected }
