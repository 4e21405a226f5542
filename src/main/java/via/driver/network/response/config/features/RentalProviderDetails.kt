/*
 * Pairs a provider's backend display name with an override name; only the terms URL may be null.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class RentalProviderDetails(
    val backendDisplayName: String,
    val overrideDisplayName: String,
    val termsAndConditionsUrl: String?
) : BaseModel()
