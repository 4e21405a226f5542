/*
 * Error payload from the plan server, holding only its message text.
 */
package via.driver.v2.network.plan

data class GetPlanApiError(val error: String)
