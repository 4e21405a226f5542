/*
 * Location feature config that picks the provider (default GOOGLE), with ITXPT settings and a
 * permission-dialog flag.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Location(
    val provider: LocationProvider = LocationProvider.GOOGLE,
    val itxpt: ItxptLocation = ItxptLocation(),
    val shouldShowCustomPermissionDialog: Boolean = false
) : BaseModel()
