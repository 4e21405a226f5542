/*
 * Request body for fetching a plan, with a nullable list of view strings.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2

data class GetPlanRequestBody constructor(
    val view: List<String>?
) : BaseRequestBodyV2()
