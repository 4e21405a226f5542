/*
 * Adds a nullable status string to the shared base response; pickup and dropoff return it.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

open class PlanBaseResponse(val status: String?) : ViaBaseResponse() {

}
