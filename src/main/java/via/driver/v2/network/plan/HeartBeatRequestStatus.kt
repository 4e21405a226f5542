/*
 * Gives the two outcomes a heartbeat request can report.
 */
package via.driver.v2.network.plan

enum class HeartBeatRequestStatus { SUCCESS, FAILURE }
