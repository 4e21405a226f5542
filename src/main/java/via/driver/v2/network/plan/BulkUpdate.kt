/*
 * Pairs a BaseRequestBody with an action string and, unlike the plan models, is not Serializable.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBody

data class BulkUpdate(
    val body: BaseRequestBody,
    val action: String,
)
