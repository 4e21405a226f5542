/*
 * Outcome of a task, sent as the status field of RiderTasksRequestBody.
 */
package via.driver.v2.network.plan

enum class VelveRenStatus {
    COMPLETED,
    UNSUCCESSFUL,
    NO_SHOW
}
