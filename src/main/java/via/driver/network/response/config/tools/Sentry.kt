/*
 * Holds a single enabled flag that defaults to false when omitted.
 */
package via.driver.network.response.config.tools

import via.driver.model.BaseModel

data class Sentry(val enabled: Boolean = false) : BaseModel()
