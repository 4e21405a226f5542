/*
 * Groups driver requests, currently one nullable spontaneous break.
 */
package via.driver.v2.network.plan

data class DriverRequests(
    val spontaneousBreak: SpontaneousBreak?
)
