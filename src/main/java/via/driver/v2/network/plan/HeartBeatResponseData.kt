/*
 * Serves as the base for heartbeat responses, each with an optional id and a required status.
 */
package via.driver.v2.network.plan

abstract class HeartBeatResponseData {
    abstract val id: String?
    abstract val requestStatus: HeartBeatRequestStatus
}
