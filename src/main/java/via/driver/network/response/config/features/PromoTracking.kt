/*
 * Holds the promo tracking settings. By default tracking is disabled, and the link falls back to a
 * fixed string when none is supplied.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PromoTracking(
    val enabled: Boolean = false,
    val promoTrackingLink: String = "https://promo-tracking.example",
) : BaseModel()
