/*
 * Holds settings for a web view tied to an event, along with a trigger percentage and cooldowns.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Defaults: rating survey on the menu button tapped event, 100 percent, no driver cooldown.
 */
data class TriggeredWebView(
    val webviewType: String = "rating_survey",

    val triggeredWebViewName: String = "menu_button_tapped_survey",

    val triggeredWebViewUrl: String = "https://mobile-assets.example/driver_triggered_web_views/rating_survey/html/survey1.htm",

    val eventName: String = "menu_button_tapped",

    val triggerPercentage: Int = 100,

    val driverCooldownInMinutes: Int = 0,

    val ignoreGlobalCooldown: Boolean = true
) : BaseModel()
