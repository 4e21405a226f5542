package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * All three consent types are enabled unless config supplies another list.
 */
data class DataTracking(
    val personalizationEnabled: Boolean = false,
    val defaultConsentTypesEnabled: List<DataTrackingConsentType> = listOf(
        DataTrackingConsentType.ESSENTIAL, DataTrackingConsentType.ANALYTICS, DataTrackingConsentType.MARKETING
    )
) : BaseModel()
