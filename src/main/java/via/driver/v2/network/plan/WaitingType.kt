/*
 * Whether a wait is given as an end timestamp or as a duration in seconds.
 */
package via.driver.v2.network.plan

enum class WaitingType {
    UNTIL_TS,
    DURATION_SECONDS,
}
