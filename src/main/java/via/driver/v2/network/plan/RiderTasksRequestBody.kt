/*
 * Request body that reports a task's outcome at a stop, along with location history. noShowDetails
 * and paymentMethodId default to null, so callers can leave them out.
 */
package via.driver.v2.network.plan

import via.driver.model.task.NoShowDetails
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

data class RiderTasksRequestBody(
    val qrCode: String?,
    val noShowDetails: NoShowDetails? = null,
    val taskId: String,
    val status: VelveRenStatus,
    val stopId: String,
    val identifierType: IdentifierType?,
    val locationHistory: List<LocationHistory>,
    val actionTs: Long?,
    val paymentMethodId: Int? = null
) : BaseRequestBodyV2()
