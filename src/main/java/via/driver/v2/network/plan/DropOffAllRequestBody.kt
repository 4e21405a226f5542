/*
 * Carries a nullable location and a client timestamp for the drop-off-all call.
 */
package via.driver.v2.network.plan

import java.math.BigDecimal
import app.common.ClientInfo
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location

/**
 * clientTs defaults to the client timestamp read when the body is constructed.
 */
data class DropOffAllRequestBody(
    val location: Location?,
    val clientTs: BigDecimal? = ClientInfo.createClientDetails().clientState.clientTimeStamp
) : BaseRequestBodyV2()
