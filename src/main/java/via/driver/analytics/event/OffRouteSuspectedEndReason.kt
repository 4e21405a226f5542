/*
 * The two reasons an OffRouteSuspectedEnd event can report.
 */
package via.driver.analytics.event

enum class OffRouteSuspectedEndReason {
    ROUTE_UPDATED,
    BACK_ON_EXISTING_ROUTE
}
