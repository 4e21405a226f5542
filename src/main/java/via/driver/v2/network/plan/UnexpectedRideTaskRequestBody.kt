/*
 * Request payload for reporting an unexpected ride task: the action, the identifier and its type,
 * an optional stop and the current location.
 */
package via.driver.v2.network.plan

import app.common.ClientInfo
import app.plan.changes.StopTaskType
import java.math.BigDecimal
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location

data class UnexpectedRideTaskRequestBody(
    val action: StopTaskType,
    val identifier: String,
    val identifierType: IdentifierType,
    val stopId: String?,
    val location: Location,
    val clientTs: BigDecimal? = ClientInfo.createClientDetails()
        .clientState
        .clientTimeStamp
) : BaseRequestBodyV2()
