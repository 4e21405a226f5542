/*
 * Configures the rental menu entry: disabled by default, with an optional link and a list of
 * per-provider details.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class RentalMenuItem(
    val enabled: Boolean = false,
    val rentalMenuItemLink: String? = null,
    val rentalProviderDetails: List<RentalProviderDetails> = emptyList()
) : BaseModel()
