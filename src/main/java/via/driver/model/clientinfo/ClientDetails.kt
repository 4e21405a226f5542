/*
 * Pairs a client's static specification with its current state in one model.
 */
package via.driver.model.clientinfo

import via.driver.model.BaseModel

open class ClientDetails(val clientSpec: ClientSpec, val clientState: ClientState) : BaseModel()
