/*
 * Today-manifest feature config, disabled by default with an empty link.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManifestToday(
    val enabled: Boolean = false,
    val manifestTodayLink: String = ""
) : BaseModel()
