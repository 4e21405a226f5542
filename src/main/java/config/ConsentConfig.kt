package config

import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * The city's data tracking settings: whether the driver must be asked for consent (the
 * personalized data tracking feature) and the consent types preselected when no choice is stored.
 * The defaults are read on each construction from the current city config.
 */
data class ConsentConfig(
    val isConsentRequired: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.dataTracking.personalizationEnabled,
    val consentTypes: List<DataTrackingConsentType> =
        ViaDriverApp.getConfigStore().getConfig().features.dataTracking.defaultConsentTypesEnabled
) {
    fun dataTrackingUrl(): String = ViaDriverApp.getConfigStore().getConfig().features.dataTracking.dataTrackingUrl

    fun sourceUrl(): String = ViaDriverApp.getConfigStore().getConfig().features.dataTracking.sourceUrl

    fun infoUrl(): String = ViaDriverApp.getConfigStore().getConfig().features.dataTracking.infoUrl
}
