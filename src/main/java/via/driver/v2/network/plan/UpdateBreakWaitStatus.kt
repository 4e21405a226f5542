/*
 * Status values a break-wait update can report, sent in UpdateBreakWaitRequestBody.
 */
package via.driver.v2.network.plan

enum class UpdateBreakWaitStatus {
    IN_PROGRESS,
    DONE
}
