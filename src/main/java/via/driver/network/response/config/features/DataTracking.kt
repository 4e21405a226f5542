package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * All three consent types are enabled unless config supplies another list. The three URLs are the
 * web pages that the data tracking screens open (the tracking policy, its source, more info).
 */
data class DataTracking(
    val personalizationEnabled: Boolean = false,
    val defaultConsentTypesEnabled: List<DataTrackingConsentType> = listOf(
        DataTrackingConsentType.ESSENTIAL, DataTrackingConsentType.ANALYTICS, DataTrackingConsentType.MARKETING
    ),
    val dataTrackingUrl: String = "",
    val sourceUrl: String = "",
    val infoUrl: String = "",
) : BaseModel()
