/*
 * Has a single value, which marks that fetching a comment failed.
 */
package via.driver.v2.network.plan

enum class StatusType {
    FAILED_TO_FETCH_COMMENT
}
