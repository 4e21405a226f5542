/*
 * Tomorrow-manifest feature config, disabled by default with an empty link.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManifestTomorrow(
    val enabled: Boolean = false,
    val manifestTomorrowLink: String = ""
) : BaseModel()
