/*
 * Pairs a nullable key, which has no default and must be passed, with a string value.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class SuncoTicketFieldItem(
    val key: SuncoTicketFieldItemKeys?,
    val value: String = ""
) : BaseModel()
